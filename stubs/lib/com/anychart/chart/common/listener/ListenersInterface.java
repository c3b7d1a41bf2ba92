package com.anychart.chart.common.listener;

/**
 * Stand-in for AnyChart-Android (served only from JitPack, not Maven Central): holds the listener that point clicks are handed to.
 */
public class ListenersInterface {
    private static final ListenersInterface instance = new ListenersInterface();
    private OnClickListener onClickListener;

    public static ListenersInterface getInstance() {
        return instance;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public abstract static class OnClickListener {
        private final String[] fields;

        public OnClickListener(String[] fields) {
            this.fields = fields;
        }

        public String[] getFields() {
            return fields;
        }

        public abstract void onClick(Event event);
    }
}
