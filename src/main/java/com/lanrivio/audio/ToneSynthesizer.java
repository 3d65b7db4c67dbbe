package com.lanrivio.audio;

import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * Generateur de sons synthetiques utilisant {@code javax.sound.sampled}.
 *
 * <p>Chaque effet est produit a partir d'une onde sinusoidale dont la frequence
 * peut etre modulee (effet "descendant" par exemple) puis enveloppe avec un fade
 * lineaire pour eviter les clics.</p>
 */
public final class ToneSynthesizer {

    public static final float SAMPLE_RATE = 44100f;
    /**
     * This must match the bytes written by appendNote: 16-bit signed, mono, little-endian.
     * SoundManager opens every clip with it.
     */
    public static final AudioFormat FORMAT = new AudioFormat(
            SAMPLE_RATE,
            16,    // bits par echantillon
            1,     // mono
            true,  // signe
            false  // little endian
    );

    private ToneSynthesizer() {
    }

    /**
     * Parametres d'un "ping" de notre generateur. Les frequences peuvent etre
     * dynamiques (lineaires) pour imiter des coups ou des splashs.
     */
    public static final class Note {
        final double freqStart;
        final double freqEnd;
        final int durationMs;
        final double amplitude; // 0.0 - 1.0

        public Note(double freqStart, double freqEnd, int durationMs, double amplitude) {
            this.freqStart = freqStart;
            this.freqEnd = freqEnd;
            this.durationMs = durationMs;
            this.amplitude = amplitude;
        }

        public Note(double freq, int durationMs, double amplitude) {
            this(freq, freq, durationMs, amplitude);
        }
    }

    /**
     * Genere les octets PCM d'un son compose de plusieurs notes successives.
     */
    public static byte[] synthesize(Note... notes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Note n : notes) {
            appendNote(out, n);
        }
        return out.toByteArray();
    }

    private static void appendNote(ByteArrayOutputStream out, Note n) {
        // For example, a 90 ms note gives 44100 * 90 / 1000 = 3969 samples. A zero duration writes
        // nothing.
        int samples = (int) (SAMPLE_RATE * n.durationMs / 1000.0);
        // For example, 3969 / 12 = 330 fade samples. max(1, ...) keeps the fade divisor non-zero
        // for very short notes.
        int fadeSamples = Math.max(1, samples / 12); // 8 % de fade in/out pour eviter les clics
        // Phase restarts at zero for each note.
        double phase = 0.0;
        for (int i = 0; i < samples; i++) {
            double t = i / (double) samples;
            double freq = n.freqStart + (n.freqEnd - n.freqStart) * t;
            // Phase is accumulated instead of computed as freq * time, so a frequency sweep stays
            // continuous with no jumps in the wave.
            phase += 2 * Math.PI * freq / SAMPLE_RATE;
            double envelope = 1.0;
            if (i < fadeSamples) {
                envelope = i / (double) fadeSamples;
            } else if (i > samples - fadeSamples) {
                envelope = (samples - i) / (double) fadeSamples;
            }
            double value = Math.sin(phase) * n.amplitude * envelope;
            // Conversion en PCM 16 bits little-endian.
            short sample = (short) Math.max(-32767, Math.min(32767, value * 32767));
            // Low byte first, as FORMAT declares little-endian.
            out.write(sample & 0xff);
            out.write((sample >> 8) & 0xff);
        }
    }
}
