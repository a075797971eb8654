/*
 * Plays sample 1 from the owner's SoundPool once, at full volume on both channels and normal rate.
 */
package com.ralralia.clean.desk.floatcleaner;

class SoundPlayThread extends Thread {
    SoundPlayThread(MemoryFloatView paramMemoryFloatView) {
        this.owner = paramMemoryFloatView;
    }

    public void run() {
        this.owner.soundPool.play(1, 1.0F, 1.0F, 0, 0, 1.0F);
    }

    final MemoryFloatView owner;
}
