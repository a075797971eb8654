package com.ralralia.clean.stats;

import com.ralralia.clean.statistics.invoke.EncriptBase;

/**
 * A statistics record that can be sent. Each kind names the encryptor that builds and posts its
 * payload.
 */
public abstract class StatRecord {

    public abstract EncriptBase createEncryptor();

}
