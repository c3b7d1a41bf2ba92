package brinoria.diya_library.autoimageslider.IndicatorView.draw.controller;

/**
 * The slider's page indicator: told which dot was tapped.
 */
public class DrawController {
    public interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
