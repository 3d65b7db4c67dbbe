package com.lanrivio.audio;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Gestionnaire audio simple base sur Java Sound.
 *
 * <p>Les sons sont purement synthetiques : aucun fichier WAV n'est requis.
 * Chaque effet est genere en memoire au demarrage via
 * {@link ToneSynthesizer} et joue dans un clip independant afin de ne
 * pas bloquer l'EDT.</p>
 *
 * <p>Si l'environnement ne dispose pas de sortie audio (exemple : mode
 * headless), l'erreur ne remonte pas au jeu : le son est alors desactive
 * pour que le gameplay ne souffre pas.</p>
 */
public class SoundManager {
    /**
     * Both flags are volatile because playback threads write audioAvailable while callers read it.
     */
    private volatile boolean enabled = true;
    private volatile boolean audioAvailable = true;

    // Effets pre-synthetises.
    private final byte[] hitSound = ToneSynthesizer.synthesize(
            new ToneSynthesizer.Note(620, 300, 90, 0.55)
    );
    private final byte[] bounceSound = ToneSynthesizer.synthesize(
            new ToneSynthesizer.Note(700, 500, 55, 0.35)
    );
    private final byte[] waterSound = ToneSynthesizer.synthesize(
            new ToneSynthesizer.Note(420, 140, 260, 0.45)
    );
    /**
     * The four notes are joined into one buffer and play back to back in a single clip.
     */
    private final byte[] holeInSound = ToneSynthesizer.synthesize(
            new ToneSynthesizer.Note(523.0, 523.0, 90, 0.5),
            new ToneSynthesizer.Note(659.0, 659.0, 90, 0.5),
            new ToneSynthesizer.Note(784.0, 784.0, 90, 0.5),
            new ToneSynthesizer.Note(1047.0, 1047.0, 220, 0.55)
    );
    private final byte[] menuClickSound = ToneSynthesizer.synthesize(
            new ToneSynthesizer.Note(880, 880, 40, 0.3)
    );

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void playHit() {
        play(hitSound);
    }

    public void playBounce() {
        play(bounceSound);
    }

    public void playWaterSplash() {
        play(waterSound);
    }

    public void playHoleIn() {
        play(holeInSound);
    }

    public void playMenuClick() {
        play(menuClickSound);
    }

    private void play(final byte[] data) {
        // Once a failure clears audioAvailable, nothing here sets it back, so sound stays off for
        // the life of this manager.
        if (!enabled || !audioAvailable) {
            return;
        }
        // Le clip peut ne pas etre disponible (par exemple en mode headless / CI).
        // Dans ce cas, on desactive les sons et on sort silencieusement pour ne pas
        // entraver le jeu.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Clip clip = AudioSystem.getClip();
                    clip.open(ToneSynthesizer.FORMAT, data, 0, data.length);
                    // Closes the clip when playback stops to release its line, because every play
                    // opens a new one.
                    clip.addLineListener(new LineListener() {
                        @Override
                        public void update(LineEvent event) {
                            if (event.getType() == LineEvent.Type.STOP) {
                                clip.close();
                            }
                        }
                    });
                    clip.start();
                } catch (Throwable ex) {
                    // Audio indisponible : on coupe la lecture silencieusement.
                    audioAvailable = false;
                }
            }
        });
        // Daemon threads mean a sound still playing never keeps the JVM alive at exit.
        t.setDaemon(true);
        t.start();
    }
}
