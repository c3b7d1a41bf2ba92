package confetti;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;

/** The launch screen's burst of confetti: 100 pieces over 100 ms in four colours, from the upper middle (as SplashScreen throws it). */
public final class ConfettiPresets {
    private ConfettiPresets() {
    }

    public static Party create() {
        return new PartyFactory(new Emitter(100L, TimeUnit.MILLISECONDS).max(100))
                .colors(Arrays.asList(16572810, 16740973, 16003181, 11832815))
                .position(new Position.Relative(0.5, 0.3))
                .build();
    }
}
