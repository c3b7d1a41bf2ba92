/*
 * Drives an on-screen KeyboardView that stands in for the system keyboard on chosen edit fields.
 * The constructor loads a keyboard layout into the view and hooks keyListener to it, and
 * bindEditText makes a click or touch on a field show this keyboard and hide the system one. Key
 * codes reach onKey, which edits the focused AppCompatEditText at its cursor, moves focus, hides
 * the keyboard, or calls setDigitKeys to relabel the first twelve keys. The listener's callbacks
 * share pendingFlag, which onKey sets after delete-style keys and the next press, release or key
 * clears.
 */
package eltazo.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;

import app.util.StringUtils;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

public class CustomKeyboardController {

    /**
     * Found in the activity by the constructor; setDigitKeys edits the keyboard it holds in place.
     */
    public KeyboardView keyboardView;
    /**
     * Becomes 1 after a delete key or an unmatched code in onKey; the next onRelease or onKey
     * resets it to 0, as does onPress for codes other than -55000 and -55001.
     */
    public int pendingFlag = 0;
    /**
     * Set to 1 by each touch on a bound field, just before onTouch chooses to show or hide the
     * keyboard.
     */
    public int touchedFlag = 0;
    /**
     * Supplies the window for focus lookup and soft input mode, and the input method service.
     */
    public Activity activity;

    public KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
            // Code -55000 switches to digit keys as soon as the key goes down; onKey runs
            // setDigitKeys again for the same code, which writes the same labels and codes.
            if (primaryCode == -55000) {
                setDigitKeys();
            } else if (primaryCode == -55001) {
                // no action for this key
            } else if (pendingFlag != 1) {
            } else {
                pendingFlag = 0;
            }
        }

        @Override
        public void onRelease(int primaryCode) {
            if (pendingFlag == 1) {
                pendingFlag = 0;
            }
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            StringUtils.printStringInt("======== :", primaryCode, System.out);
            pendingFlag = 0;

            View focusCurrent = activity.getWindow().getCurrentFocus();
            // The class must be exactly AppCompatEditText, so a focused subclass or plain EditText
            // makes the key do nothing.
            if (focusCurrent == null || focusCurrent.getClass() != AppCompatEditText.class) {
                return;
            }
            AppCompatEditText edittext = (AppCompatEditText) focusCurrent;
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();

            // Both codes remove the one character before the cursor and nothing when it sits at 0,
            // so "12|3" becomes "1|3".
            if (primaryCode == -5 || primaryCode == -10402) {
                if (editable != null && start > 0) {
                    editable.delete(start - 1, start);
                }
                pendingFlag = 1;
            } else if (primaryCode == 55005) {
                // Focus moves to the next focusable view in forward order; if there is none, focus
                // stays where it is.
                View nextView = edittext.focusSearch(View.FOCUS_FORWARD);
                if (nextView != null) {
                    nextView.requestFocus();
                }
            } else if (primaryCode == ' ') {
                editable.insert(start, Character.toString((char) primaryCode));
            } else if (primaryCode == 66) {
                // Code 66 only hides this keyboard; the field keeps its focus and text.
                hideKeyboard();
            } else if (primaryCode == -55000) {
                setDigitKeys();
            } else if (primaryCode == -55001) {
                // no action for this key
            } else if (primaryCode == '.' || primaryCode == ','
                    || primaryCode == '0' || primaryCode == '1' || primaryCode == '2'
                    || primaryCode == '~' || primaryCode == '`' || primaryCode == '!'
                    || primaryCode == '@' || primaryCode == '#' || primaryCode == '$'
                    || primaryCode == '3' || primaryCode == '4' || primaryCode == '5'
                    || primaryCode == '%' || primaryCode == '^' || primaryCode == '&'
                    || primaryCode == '(' || primaryCode == ')' || primaryCode == '?'
                    || primaryCode == '6' || primaryCode == '7' || primaryCode == '8'
                    || primaryCode == '+' || primaryCode == '-' || primaryCode == '*'
                    || primaryCode == '/' || primaryCode == '\\' || primaryCode == '|'
                    || primaryCode == '9' || primaryCode == '_' || primaryCode == '['
                    || primaryCode == ']' || primaryCode == '{' || primaryCode == '}'
                    || primaryCode == '"' || primaryCode == '\'') {
                // Each listed character goes in at the selection start without removing any
                // selected range.
                editable.insert(start, Character.toString((char) primaryCode));
            } else if (primaryCode == -10001 || primaryCode == -10002 || primaryCode == -10003
                    || primaryCode == -10004 || primaryCode == -10005 || primaryCode == -10006
                    || primaryCode == -10007 || primaryCode == -10008 || primaryCode == -10009
                    || primaryCode == -10010 || primaryCode == -10011 || primaryCode == -10012
                    || primaryCode == -10013 || primaryCode == -10014 || primaryCode == -10041
                    || primaryCode == -10042 || primaryCode == -10043 || primaryCode == -10044
                    || primaryCode == -10045 || primaryCode == -10046 || primaryCode == -10047
                    || primaryCode == -10048 || primaryCode == -10049 || primaryCode == -10050
                    || primaryCode == -10051 || primaryCode == -10052 || primaryCode == -10053
                    || primaryCode == -10054 || primaryCode == -10055 || primaryCode == -10056
                    || primaryCode == -10057 || primaryCode == -10058 || primaryCode == -10059
                    || primaryCode == -10060 || primaryCode == -10061 || primaryCode == -10062
                    || primaryCode == -10063) {
                // These codes insert an empty string, so the text stays unchanged.
                edittext.getEditableText().insert(start, "");
            } else {
                // Any other code, letters included, inserts nothing: action 0 is ACTION_DOWN and
                // key code 67 is KEYCODE_DEL, so the field deletes as if its delete key were
                // pressed.
                edittext.dispatchKeyEvent(new KeyEvent(0, 67));
                // Math.max keeps the index at 0 or above when the cursor is at the start.
                edittext.getEditableText().insert(Math.max(start - 1, 0), "");
                pendingFlag = 1;
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * Rewrites keys 0 to 11 in place, so the layout must hold at least 12 keys or get() throws.
     * Only codes[0] changes. Key 10 sends -10402, which onKey treats as the -5 delete key,
     * and key 11 sends '_', which onKey inserts as a character.
     */
    public void setDigitKeys() {
        List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
        // invalidateKey draws each key at once, before its label changes, so all keys are redrawn
        // at the end for the new labels to show.
        keyboardView.invalidateKey(0);
        keys.get(0).label = "0";
        keys.get(0).codes[0] = '0';
        keyboardView.invalidateKey(1);
        keys.get(1).label = "1";
        keys.get(1).codes[0] = '1';
        keyboardView.invalidateKey(2);
        keys.get(2).label = "2";
        keys.get(2).codes[0] = '2';
        keyboardView.invalidateKey(3);
        keys.get(3).label = "3";
        keys.get(3).codes[0] = '3';
        keyboardView.invalidateKey(4);
        keys.get(4).label = "4";
        keys.get(4).codes[0] = '4';
        keyboardView.invalidateKey(5);
        keys.get(5).label = "5";
        keys.get(5).codes[0] = '5';
        keyboardView.invalidateKey(6);
        keys.get(6).label = "6";
        keys.get(6).codes[0] = '6';
        keyboardView.invalidateKey(7);
        keys.get(7).label = "7";
        keys.get(7).codes[0] = '7';
        keyboardView.invalidateKey(8);
        keys.get(8).label = "8";
        keys.get(8).codes[0] = '8';
        keyboardView.invalidateKey(9);
        keys.get(9).label = "9";
        keys.get(9).codes[0] = '9';
        keyboardView.invalidateKey(10);
        keys.get(10).label = "DELETE";
        keys.get(10).codes[0] = -10402;
        keyboardView.invalidateKey(11);
        keys.get(11).label = "Next";
        keys.get(11).codes[0] = '_';
        keyboardView.invalidateAllKeys();
    }

    /**
     * The activity's layout must already hold keyboardViewId, or findViewById yields null and
     * setKeyboard throws. Key previews are off, and the soft input mode keeps the system keyboard
     * hidden when the window gains focus.
     */
    public CustomKeyboardController(Activity activity, int keyboardViewId, int xmlLayoutResId) {
        this.activity = activity;
        keyboardView = activity.findViewById(keyboardViewId);
        keyboardView.setKeyboard(new Keyboard(this.activity, xmlLayoutResId));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(keyListener);
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void hideKeyboard() {
        // GONE takes the view out of layout, so the space it used returns to the rest of the
        // screen.
        keyboardView.setVisibility(View.GONE);
        keyboardView.setEnabled(false);
    }

    /**
     * The field starts with this keyboard hidden and shows it on click or touch; the layout
     * holding editTextId must already be set, since the listeners go on the view found here.
     */
    public void bindEditText(int editTextId) {
        AppCompatEditText editText = activity.findViewById(editTextId);
        hideKeyboard();

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(v);
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchedFlag = 1;
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType();
                // Passing the touch on while the input type is TYPE_NULL lets the field move its
                // cursor without raising the system keyboard; the saved type is restored right
                // after.
                edittext.setInputType(InputType.TYPE_NULL);
                edittext.onTouchEvent(event);
                edittext.setInputType(inType);

                if (touchedFlag == 1) {
                    showKeyboard(v);
                } else {
                    hideKeyboard();
                }

                if (v != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Returning true consumes the event, so the view does not handle it a second time.
                return true;
            }
        });

        // Turns off suggestions while keeping the field's other input type bits.
        editText.setInputType(editText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Shows this keyboard and asks the input method service to hide the system keyboard for the
     * view's window; a null view skips that request.
     */
    public void showKeyboard(View view) {
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setEnabled(true);
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
