package com.ralralia.clean.stats;

import com.ralralia.clean.statistics.EncriptAppStartup;
import com.ralralia.clean.statistics.invoke.EncriptBase;

/**
 * The daily startup report. ToolApp puts the startup type in coldStarts and the channel number in
 * warmStarts.
 */
public class StartupRecord extends StatRecord {
    private int coldStarts;
    private int warmStarts;

    @Override
    public EncriptBase createEncryptor() {
        return new EncriptAppStartup();
    }

    public int getColdStarts() {
        return coldStarts;
    }

    public void setColdStarts(int coldStarts) {
        this.coldStarts = coldStarts;
    }

    public int getWarmStarts() {
        return warmStarts;
    }

    public void setWarmStarts(int warmStarts) {
        this.warmStarts = warmStarts;
    }
}
