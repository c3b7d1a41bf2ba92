/*
 * Defines four integer modes as a source-only annotation, with a parser that maps a raw int onto
 * one of them.
 */
package brinoria.matrimony_lib.imageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AutoResetMode {
    int UNDER = 0;
    int OVER = 1;
    int ALWAYS = 2;
    int NEVER = 3;


    class Parser {
        /**
         * Returns the matching mode for 0 through 3; anything else, such as -1 or 7, falls back to
         * UNDER.
         */
        public static int fromInt(int value) {
            switch (value) {
                case 0:
                    return AutoResetMode.UNDER;
                case 1:
                    return AutoResetMode.OVER;
                case 2:
                    return AutoResetMode.ALWAYS;
                case 3:
                    return AutoResetMode.NEVER;
                default:
                    return AutoResetMode.UNDER;
            }
        }
    }
}
