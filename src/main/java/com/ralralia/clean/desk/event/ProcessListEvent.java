package com.ralralia.clean.desk.event;

import com.ralralia.clean.stats.ModuleRecord;

import java.util.List;

/**
 * Operation records for FloatService to upload. Nothing posts it (ToolCount.saveOper stores them
 * itself), so its list stays unset.
 */
public class ProcessListEvent {

    private List<ModuleRecord> items;

    public List<ModuleRecord> getItems() {
        return items;
    }

}
