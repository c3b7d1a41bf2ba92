/*
 * Animation choice that grid fragments expose; its constructor keeps neither argument.
 */
package app.sms;

public class AnimationOption {

    public AnimationOption(String name, int resId) {
    }
}
