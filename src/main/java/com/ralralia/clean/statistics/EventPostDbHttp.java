/*
 * Holds one StatRecord set at construction, with no way to replace it.
 */
package com.ralralia.clean.statistics;

import com.ralralia.clean.stats.StatRecord;

public class EventPostDbHttp {

    private StatRecord data;

    public EventPostDbHttp(StatRecord d) {
        data = d;
    }

    public StatRecord getData() {
        return data;
    }

}
