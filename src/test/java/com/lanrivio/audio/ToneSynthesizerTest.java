/*
 * Checks that ToneSynthesizer renders notes into 16-bit mono PCM whose length follows each note's
 * duration, whose first sample is silent and whose peak stays near the requested amplitude.
 */
package com.lanrivio.audio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ToneSynthesizerTest {

    @Test
    void notesBecomeSixteenBitMonoPcmStartingFromSilence() {
        assertEquals(16, ToneSynthesizer.FORMAT.getSampleSizeInBits());
        assertEquals(1, ToneSynthesizer.FORMAT.getChannels());
        byte[] pcm = ToneSynthesizer.synthesize(
                new ToneSynthesizer.Note(440, 100, 0.5),
                new ToneSynthesizer.Note(880, 440, 50, 0.5));
        // 4410 samples per 100 ms means 44100 per second, so 100 ms plus 50 ms gives 6615 samples
        // of two bytes each.
        assertEquals((4410 + 2205) * 2, pcm.length);
        assertEquals(0, pcm[0]);
        assertEquals(0, pcm[1]);
        int loudest = 0;
        for (int i = 0; i < pcm.length; i += 2) {
            // Samples are read little-endian, low byte first; an amplitude of 0.5 must peak
            // between 40 and 50 percent of full scale.
            loudest = Math.max(loudest, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        assertTrue(loudest > 32767 * 0.4 && loudest <= 32767 * 0.5);
    }
}
