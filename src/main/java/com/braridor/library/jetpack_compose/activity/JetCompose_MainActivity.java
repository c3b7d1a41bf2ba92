/*
 * An Android activity whose Compose screen shows a top bar and a grid of entries, then opens one
 * of several dialogs chosen by an option string held in shared state. showMainContent keeps that
 * option and a visibility flag. It sends "2" to showDateDialog, "3" and "9" to showOptionsDialog,
 * "4", "5", "6" and "10" to showInputDialog, "7" to showTwoFieldDialog and "8" to showPairDialog.
 * showOptionsDialog refills dropdownItems or secondDropdownItems, and showDropdown lists whichever
 * of these fields it is told to use as menu entries. Plain helpers check a digit string against
 * dd/MM/yyyy, reduce a number to one digit, and fold an integer list pairwise into arrayList12.
 */
package com.braridor.library.jetpack_compose.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.node.e_2$a;

import b1.b2_2;
import b1.l1_2;
import b1.l_2$a_2$a;
import b1.q3_2;
import b1.r3_2;
import b1.t2_2;
import b1.w1_2;

import common.PreferenceStore;
import common.TopBar;

import j2.e_2$a_2$a;
import j2.e_2$a_2$b;
import j2.e_2$a_2$d;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import m0.e1_2;
import m0.h1_2;

import model.UiData;

import theme.ThemeKt;

import z0.q2_2;

public final class JetCompose_MainActivity extends ComponentActivity {
    public static final int $stable;
    /**
     * Stays null until reduceDigitSums runs, and each run replaces it with a new list. Read it
     * through getArrayList12, which never returns null.
     */
    public ArrayList<Integer> arrayList12;
    public final ArrayList<UiData> uiItems = new ArrayList<>();
    /**
     * Cleared and refilled by showOptionsDialog when fromdial is "3", then listed by the menu
     * branch of showDropdown that handles "3". Its first entry seeds that dialog's selection.
     */
    public final ArrayList<String> dropdownItems = new ArrayList<>();
    /**
     * Cleared and refilled by showOptionsDialog for any fromdial other than "3", and listed by the
     * other menu branch of showDropdown. Its first entry seeds that dialog's selection.
     */
    public final ArrayList<String> secondDropdownItems = new ArrayList<>();
    public final PreferenceStore dialogState = new PreferenceStore();

    static {
        $stable = 0;
    }

    // Sums the decimal digits repeatedly until a single digit remains.
    public static int sumOfDigits(int number) {
        int sum = 0;
        // Adds one digit per pass, taking the last digit with % 10 and dropping it with / 10. Zero
        // and negative input skip the loop and return 0. For 9875 the pass gives 9+8+7+5 = 29.
        for (; number > 0; number /= 10) {
            sum += number % 10;
        }
        // Anything above 9 is folded again: 29 gives 11, then 2. Integer.MAX_VALUE gives 46, then
        // 10, then 1.
        return sum > 9 ? sumOfDigits(sum) : sum;
    }

    /**
     * Builds the date dialog. It first sets up three cached states (input text, a field value and
     * a date), then feeds a fixed dd/MM/yyyy pattern through a formatter builder. When
     * showDialogBool is true it passes a dismiss action and a ResultCardContent built from the
     * theme colours, flag, input, callback and this activity. The incoming value parameter is only
     * handed on to the restart object registered at the end.
     */
    public final void showDateDialog(String value, jq.l_2<? super String, wp.p_2> onValueChange, l1_2<Boolean> showDialogBool,
            b1.l_2 composer, int $changed) {
        kq.k_2.f(value, "value");
        kq.k_2.f(onValueChange, "onValueChange");
        kq.k_2.f(showDialogBool, "showDialogBool");
        b1.m_2 composerImpl = composer.q(-226611312);
        composerImpl.g(-492369756);
        // Cached-state pattern used throughout the file: h() returns the slot's stored object.
        // Only when that is the shared sentinel b1.l_2.a_2.a is a new state built, here with ""
        // and policy q3_2.a, and passed to B. A pass whose h() returns the stored object therefore
        // builds nothing new.
        Object inputState = composerImpl.h();
        l_2$a_2$a empty = b1.l_2.a_2.a;
        q3_2 policy = q3_2.a;
        if (inputState == empty) {
            inputState = com.google.android.gms.internal.measurement.z0_2.N("", policy);
            composerImpl.B(inputState);
        }
        composerImpl.S(false);
        l1_2 input = (l1_2) inputState;
        composerImpl.g(-492369756);
        Object fieldState = composerImpl.h();
        if (fieldState == empty) {
            // Same pattern, but seeded with an x2.h0_2 built from a null string, 0L and 7 instead
            // of a plain string.
            fieldState = com.google.android.gms.internal.measurement.z0_2.N(new x2.h0_2((String) null, 0L, 7), policy);
            composerImpl.B(fieldState);
        }
        composerImpl.S(false);
        l1_2 textFieldValue = (l1_2) fieldState;
        // This runs on every call, not only when the state is first created, so the input is empty
        // whenever this method runs, whatever it held before.
        input.setValue("");
        y00.a_2 isoFormatter = y00.a_2.h;
        // A fresh builder is made on each call. The loop below walks the ten characters of the
        // pattern and turns each run of letters, quoted text or symbol into one builder call.
        y00.b_2 builder = new y00.b_2();
        // Feeds the "dd/MM/yyyy" pattern into the formatter builder letter by letter.
        for (int index = 0; index < 10; index++) {
            char letter = "dd/MM/yyyy".charAt(index);
            // Letters are grouped into runs. In dd/MM/yyyy the runs are d×2 at index 0, M×2 at
            // index 3 and y×4 at index 6, and the two '/' characters take the non-letter branch.
            if (letter >= 'A' && letter <= 'Z' || letter >= 'a' && letter <= 'z') {
                int end;
                // end stops at the first character that differs from the current letter, so count
                // is the run length: 2 for "dd", 4 for "yyyy".
                for (end = index + 1; end < 10 && "dd/MM/yyyy".charAt(end) == letter; end++) {}
                int count = end - index;
                // A run of 'p' gives a pad width and must be followed straight away by another
                // letter run, whose length becomes count. For "ppdd" the pad width is 2 and count
                // is 2. A 'p' at the end of the pattern or before a non-letter leaves padWidth at
                // 0 and throws.
                if (letter == 'p') {
                    int padWidth;
                    if (end < 10) {
                        letter = "dd/MM/yyyy".charAt(end);
                        if (letter >= 'A' && letter <= 'Z' || letter >= 'a' && letter <= 'z') {
                            int padEnd;
                            for (padEnd = end + 1; padEnd < 10 && "dd/MM/yyyy".charAt(padEnd) == letter; padEnd++) {}
                            int nextCount = padEnd - end;
                            end = padEnd;
                            padWidth = count;
                            count = nextCount;
                        } else {
                            padWidth = 0;
                        }
                    } else {
                        padWidth = 0;
                    }
                    if (padWidth == 0) {
                        throw new IllegalArgumentException("Pad letter 'p' must be followed by valid pad pattern: "
                                .concat("dd/MM/yyyy"));
                    }
                    if (padWidth < 1) {
                        throw new IllegalArgumentException(a.c_2.c("The pad width must be at least one but was ", padWidth));
                    }
                    // The pad settings are written onto builder.a_5 before the padded field is
                    // appended below: width padWidth, fill ' ' and g set to -1.
                    y00.b_2 active = builder.a_5;
                    active.e = padWidth;
                    active.f = ' ';
                    active.g = -1;
                }
                // The letter is looked up in the static map y00.b_2.i. When it yields null, the
                // letter can only be z, V, Z, O, X, x, W, w or Y; any other letter ends in
                // "Unknown pattern letter".
                a10.h_2 field = (a10.h_2) y00.b_2.i.get(letter);
                y00.k_2 shortStyle = y00.k_2.SHORT;
                y00.k_2 fullStyle = y00.k_2.FULL;
                // Every accepted branch inside this labelled block appends exactly one element for
                // the run and leaves through break letterDone or by falling off the end. A bad
                // count throws IllegalArgumentException.
                letterDone: {
                    if (field != null) {
                        y00.k_2 narrowStyle = y00.k_2.NARROW;
                        monthOrQuarter: {
                            if (letter != 'Q') {
                                if (letter != 'S') {
                                    if (letter != 'a') {
                                        twoDigitField: {
                                            // h, k, m, s, H, K and d all break out of
                                            // twoDigitField to the shared check further down.
                                            // There count 1 calls i, count 2 calls j(field, 2) and
                                            // anything longer throws. "dd" takes this path and
                                            // ends in j(field, 2).
                                            if (letter != 'h' && letter != 'k' && letter != 'm') {
                                                y00.k_2 shortStandalone = y00.k_2.SHORT_STANDALONE;
                                                y00.k_2 fullStandalone = y00.k_2.FULL_STANDALONE;
                                                y00.k_2 narrowStandalone = y00.k_2.NARROW_STANDALONE;
                                                if (letter != 'q') {
                                                    if (letter == 's') {
                                                        break twoDigitField;
                                                    }
                                                    // Year letters: count 2 uses the reduced form built
                                                    // on base date y00.b_2.k_2.Q, counts 1 and 3 call k
                                                    // with NORMAL, and 4 or more use EXCEEDS_PAD. In all
                                                    // k calls the upper width is 19. "yyyy" gives
                                                    // k(field, 4, 19, EXCEEDS_PAD).
                                                    if (letter == 'u' || letter == 'y') {
                                                        if (count == 2) {
                                                            w00.e_2 baseDate = y00.b_2.k_2.Q;
                                                            c3.k_2.u(baseDate, "baseDate");
                                                            builder.l(new y00.b_2.k_2(field, baseDate));
                                                            break letterDone;
                                                        }
                                                        if (count < 4) {
                                                            builder.k(field, count, 19, y00.i_2.NORMAL);
                                                            break letterDone;
                                                        }
                                                        builder.k(field, count, 19, y00.i_2.EXCEEDS_PAD);
                                                        break letterDone;
                                                    }
                                                    switch (letter) {
                                                        // D: one letter calls i, two or three call j with
                                                        // the count, and more than three throw.
                                                        case 'D':
                                                            if (count == 1) {
                                                                builder.i(field);
                                                                break letterDone;
                                                            }
                                                            if (count > 3) {
                                                                throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                                        letter));
                                                            }
                                                            builder.j(field, count);
                                                            break letterDone;
                                                        // E and G are text only: 1–3 letters use SHORT, 4
                                                        // use FULL, 5 use NARROW and 6 or more throw.
                                                        case 'E':
                                                        case 'G':
                                                            if (count != 1 && count != 2 && count != 3) {
                                                                if (count != 4) {
                                                                    if (count != 5) {
                                                                        throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                                                letter));
                                                                    }
                                                                    builder.h(field, narrowStyle);
                                                                    break letterDone;
                                                                }
                                                                builder.h(field, fullStyle);
                                                                break letterDone;
                                                            }
                                                            builder.h(field, shortStyle);
                                                            break letterDone;
                                                        // F accepts exactly one letter.
                                                        case 'F':
                                                            if (count != 1) {
                                                                throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                                        letter));
                                                            }
                                                            builder.i(field);
                                                            break letterDone;
                                                        case 'H':
                                                            break twoDigitField;
                                                        default:
                                                            switch (letter) {
                                                                case 'K':
                                                                    break twoDigitField;
                                                                case 'L':
                                                                    // L breaks this inner switch and then the outer one,
                                                                    // so it reaches the standalone check below, the same
                                                                    // one that q reaches directly.
                                                                    break;
                                                                case 'M':
                                                                    // M jumps to the check after monthOrQuarter, which
                                                                    // it shares with Q.
                                                                    break monthOrQuarter;
                                                                default:
                                                                    switch (letter) {
                                                                        case 'c':
                                                                            {
                                                                                // c: a single letter appends y00.b_2.o_2('c', 1),
                                                                                // two letters throw, and 3, 4 and 5 use the
                                                                                // standalone text styles SHORT, FULL and NARROW.
                                                                                if (count != 1) {
                                                                                    if (count == 2) {
                                                                                        throw new IllegalArgumentException(androidx.activity.r_2.f("Invalid number of pattern letters: ",
                                                                                                letter));
                                                                                    }
                                                                                    if (count != 3) {
                                                                                        if (count != 4) {
                                                                                            if (count != 5) {
                                                                                                throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                                                                        letter));
                                                                                            }
                                                                                            builder.h(field, narrowStandalone);
                                                                                            break;
                                                                                        }
                                                                                        builder.h(field, fullStandalone);
                                                                                        break;
                                                                                    }
                                                                                    builder.h(field, shortStandalone);
                                                                                    break;
                                                                                }
                                                                                builder.b(new y00.b_2.o_2('c', count));
                                                                                break;
                                                                            }
                                                                        case 'd':
                                                                            break twoDigitField;
                                                                        case 'e':
                                                                            {
                                                                                // e: one or two letters append y00.b_2.o_2('e',
                                                                                // count), while 3, 4 and 5 use the non-standalone
                                                                                // styles SHORT, FULL and NARROW.
                                                                                if (count != 1 && count != 2) {
                                                                                    if (count != 3) {
                                                                                        if (count != 4) {
                                                                                            if (count != 5) {
                                                                                                throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                                                                        letter));
                                                                                            }
                                                                                            builder.h(field, narrowStyle);
                                                                                            break;
                                                                                        }
                                                                                        builder.h(field, fullStyle);
                                                                                        break;
                                                                                    }
                                                                                    builder.h(field, shortStyle);
                                                                                    break;
                                                                                }
                                                                                builder.b(new y00.b_2.o_2('e', count));
                                                                                break;
                                                                            }
                                                                        default:
                                                                            // Any other letter with a mapped field is numeric:
                                                                            // one letter calls i and longer runs call j(field,
                                                                            // count).
                                                                            if (count == 1) {
                                                                                builder.i(field);
                                                                                break;
                                                                            }
                                                                            builder.j(field, count);
                                                                            break;
                                                                    }
                                                                    break letterDone;
                                                            }
                                                            break;
                                                    }
                                                }
                                                // Shared by q and L: 1 letter calls i, 2 calls
                                                // j(field, 2), 3–5 use SHORT_STANDALONE,
                                                // FULL_STANDALONE and NARROW_STANDALONE, and 6 or
                                                // more throw.
                                                if (count != 1) {
                                                    if (count != 2) {
                                                        if (count != 3) {
                                                            if (count != 4) {
                                                                if (count != 5) {
                                                                    throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                                            letter));
                                                                }
                                                                builder.h(field, narrowStandalone);
                                                                break letterDone;
                                                            }
                                                            builder.h(field, fullStandalone);
                                                            break letterDone;
                                                        }
                                                        builder.h(field, shortStandalone);
                                                        break letterDone;
                                                    }
                                                    builder.j(field, 2);
                                                    break letterDone;
                                                }
                                                builder.i(field);
                                                break letterDone;
                                            }
                                        }
                                        // The landing point for the letters routed through
                                        // twoDigitField. It allows exactly one or two letters.
                                        if (count == 1) {
                                            builder.i(field);
                                            break letterDone;
                                        }
                                        if (count != 2) {
                                            throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                    letter));
                                        }
                                        builder.j(field, count);
                                        break letterDone;
                                    }
                                    // a accepts only a single letter and appends the field as
                                    // SHORT text.
                                    if (count != 1) {
                                        throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                letter));
                                    }
                                    builder.h(field, shortStyle);
                                    break letterDone;
                                }
                                // S appends a fraction element over NANO_OF_SECOND, with both
                                // widths equal to count: "SSS" gives (3, 3) and false as the last
                                // argument.
                                a10.a_2 nanoField = a10.a_2.NANO_OF_SECOND;
                                builder.b(new y00.b_2.e_2(nanoField, count, count, false));
                                break letterDone;
                            }
                        }
                        // Shared by Q and M: 1 letter calls i, 2 call j(field, 2), and 3, 4 and 5
                        // use SHORT, FULL and NARROW. "MM" in this pattern ends in j(field, 2).
                        if (count != 1) {
                            if (count != 2) {
                                if (count != 3) {
                                    if (count != 4) {
                                        if (count != 5) {
                                            throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                                    letter));
                                        }
                                        builder.h(field, narrowStyle);
                                    } else {
                                        builder.h(field, fullStyle);
                                    }
                                } else {
                                    builder.h(field, shortStyle);
                                }
                            } else {
                                builder.j(field, 2);
                            }
                        } else {
                            builder.i(field);
                        }
                    } else if (letter == 'z') {
                        // z: 1–3 letters append the SHORT form, exactly 4 the FULL form, and more
                        // throw.
                        if (count > 4) {
                            throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                    letter));
                        }
                        if (count == 4) {
                            builder.b(new y00.b_2.q(fullStyle));
                        } else {
                            builder.b(new y00.b_2.q(shortStyle));
                        }
                    } else if (letter == 'V') {
                        // V must appear exactly twice, and appends a p_2 element built with
                        // a10.i_2.a and the text "ZoneId()".
                        if (count != 2) {
                            throw new IllegalArgumentException(androidx.activity.r_2.f("Pattern letter count must be 2: ",
                                    letter));
                        }
                        builder.b(new y00.b_2.p_2(a10.i_2.a, "ZoneId()"));
                    } else {
                        String offsetText = "+0000";
                        // Z: 1–3 letters use "+HHMM" with "+0000" as the zero text, 4 use FULL
                        // through e, and 5 use "+HH:MM:ss" with "Z".
                        if (letter == 'Z') {
                            if (count < 4) {
                                builder.f("+HHMM", "+0000");
                            } else if (count == 4) {
                                builder.e(fullStyle);
                            } else {
                                if (count != 5) {
                                    throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                            letter));
                                }
                                builder.f("+HH:MM:ss", "Z");
                            }
                        } else if (letter == 'O') {
                            // O accepts only one or four letters, which choose SHORT or FULL.
                            if (count == 1) {
                                builder.e(shortStyle);
                            } else {
                                if (count != 4) {
                                    throw new IllegalArgumentException(androidx.activity.r_2.f("Pattern letter count must be 1 or 4: ",
                                            letter));
                                }
                                builder.e(fullStyle);
                            }
                        } else if (letter == 'X') {
                            if (count > 5) {
                                throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                        letter));
                            }
                            // The index into K skips one slot after the first: count 1 reads K[0],
                            // 2 reads K[3], 3 reads K[4], 4 reads K[5] and 5 reads K[6]. Zero
                            // offsets use the text "Z".
                            builder.f(y00.b_2.i_2.K[count + (count == 1 ? 0 : 1)], "Z");
                        } else if (letter == 'x') {
                            if (count > 5) {
                                throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                        letter));
                            }
                            // x uses the same K indexes as X but a zero text that depends on
                            // count: 1 gives "+00", 3 and 5 give "+00:00", and 2 and 4 keep
                            // "+0000".
                            if (count == 1) {
                                offsetText = "+00";
                            } else if (count % 2 != 0) {
                                offsetText = "+00:00";
                            }
                            builder.f(y00.b_2.i_2.K[count + (count == 1 ? 0 : 1)], offsetText);
                        } else if (letter == 'W') {
                            // W allows one letter and w up to two. Both append an o_2 element
                            // holding the letter and count.
                            if (count > 1) {
                                throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                        letter));
                            }
                            builder.b(new y00.b_2.o_2('W', count));
                        } else if (letter == 'w') {
                            if (count > 2) {
                                throw new IllegalArgumentException(androidx.activity.r_2.f("Too many pattern letters: ",
                                        letter));
                            }
                            builder.b(new y00.b_2.o_2('w', count));
                        } else {
                            // Y accepts any count. Every other unmapped letter is rejected here.
                            if (letter != 'Y') {
                                throw new IllegalArgumentException(androidx.activity.r_2.f("Unknown pattern letter: ",
                                        letter));
                            }
                            builder.b(new y00.b_2.o_2('Y', count));
                        }
                    }
                }
                // The for loop adds one more, so scanning resumes at the first character after the
                // run: after "dd" (end 2) the next index read is 2, the '/'.
                index = end - 1;
            } else {
                // Quoted text: the scan starts after the opening quote and stops at a quote that
                // is not followed by another quote. '' inside the text becomes one quote, so
                // 'it''s' appends "it's", while an empty pair '' appends a single quote character.
                if (letter == '\'') {
                    index++;
                    int end;
                    for (end = index; end < 10; end++) {
                        if ("dd/MM/yyyy".charAt(end) == '\'') {
                            int next = end + 1;
                            if (next >= 10 || "dd/MM/yyyy".charAt(next) != '\'') {
                                break;
                            }
                            end = next;
                        }
                    }
                    // Reaching the end of the pattern without a closing quote throws instead of
                    // appending partial text.
                    if (end >= 10) {
                        throw new IllegalArgumentException("Pattern ends with an incomplete string literal: "
                                .concat("dd/MM/yyyy"));
                    }
                    String literal = "dd/MM/yyyy".substring(index, end);
                    if (literal.length() == 0) {
                        builder.c('\'');
                    } else {
                        builder.d(literal.replace("''", "'"));
                    }
                    // index lands on the closing quote, and the loop's increment moves past it.
                    index = end;
                    continue;
                }
                if (letter == '[') {
                    builder.n();
                } else if (letter == ']') {
                    // A ']' is accepted only while builder.a_5.b is non-null, and each accepted
                    // '[' calls n first. A ']' with no earlier '[' fails here.
                    if (builder.a_5.b == null) {
                        throw new IllegalArgumentException("Pattern invalid as it contains ] without previous [");
                    }
                    builder.m();
                } else {
                    // '{', '}' and '#' are refused. Every other non-letter, such as the '/' in
                    // this pattern, is appended as itself through c.
                    if (letter == '{' || letter == '}' || letter == '#') {
                        throw new IllegalArgumentException("Pattern includes reserved character: '" + letter + "'");
                    }
                    builder.c(letter);
                }
            }
        }
        // Called once, after every character of the pattern has been handled.
        builder.o();
        composerImpl.g(-492369756);
        Object dateState = composerImpl.h();
        if (dateState == empty) {
            dateState = com.google.android.gms.internal.measurement.z0_2.N(null, policy);
            composerImpl.B(dateState);
        }
        composerImpl.S(false);
        l1_2 selectedDate = (l1_2) dateState;
        // The colours depend on b0.a_2.n: when it is true the container gets u1.v_2.c and the
        // content u1.v_2.e; otherwise the container gets u1.v_2.e and the content u1.v_2.b. Every
        // dialog in this file repeats this mapping.
        boolean darkTheme = b0.a_2.n(composerImpl);
        long containerColor = darkTheme ? u1.v_2.c : u1.v_2.e;
        long contentColor = darkTheme ? u1.v_2.e : u1.v_2.b;
        // Nothing is emitted for the dialog unless the shared flag is true, so closing it only
        // needs the flag set to false somewhere.
        if (showDialogBool.getValue().booleanValue()) {
            composerImpl.g(511388516);
            boolean changedState = composerImpl.I(input) | composerImpl.I(showDialogBool);
            Object onDismiss = composerImpl.h();
            if (changedState || onDismiss == empty) {
                onDismiss = new ClearInputAction(input, showDialogBool);
                composerImpl.B(onDismiss);
            }
            composerImpl.S(false);
            // m3.b_2.a receives the dismiss action, an m3.s_2 built from true and 4, and the
            // content lambda under key -1387116258.
            m3.b_2.a((jq.a_2) onDismiss, new m3.s_2(true, 4),
                    j1.b_2.b(composerImpl, -1387116258,
                    new ResultCardContent(containerColor, showDialogBool, input, $changed, this, onValueChange, contentColor)),
                    composerImpl, 432, 0);
        }
        // W may return null. When it doesn't, a ShowDateRestart holding this call's flags, flag
        // state, activity, value and callback is stored in the scope's d field.
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            scope.d = new ShowDateRestart($changed, showDialogBool, this, value, onValueChange);
        }
    }

    /**
     * Builds the selection dialog. fromdial "3" refills and uses dropdownItems, and any other
     * value refills and uses secondDropdownItems. The method caches the current selection, seeded
     * from the chosen list's first entry, and an expanded flag that starts false. While
     * showDialogBool is true, both are passed with the colours to OptionsDialogContent.
     */
    public final void showOptionsDialog(l1_2<Boolean> showDialogBool, String fromdial, b1.l_2 composer, int $changed) {
        kq.k_2.f(showDialogBool, "showDialogBool");
        kq.k_2.f(fromdial, "fromdial");
        b1.m_2 composerImpl = composer.q(1240873110);
        // Only the exact string "3" picks the day list. showMainContent also calls this with "9",
        // which takes the month path.
        boolean isDayDialog = kq.k_2.a(fromdial, "3");
        ArrayList<String> dayItems = this.dropdownItems;
        ArrayList<String> monthItems = this.secondDropdownItems;
        if (isDayDialog) {
            // Clearing first means each call rebuilds the same entries instead of appending to the
            // ones from the last call. Entries go in both through add and through f_2.k.
            dayItems.clear();
            dayItems.add("\u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0b95\u0bbf\u0bb4\u0bae\u0bc8\u0baf\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");
            dayItems.add("\u0b9e\u0bbe\u0baf\u0bbf\u0bb1\u0bcd\u0bb1\u0bc1\u0b95\u0bcd\u0b95\u0bbf\u0bb4\u0bae\u0bc8");
            dayItems.add("\u0ba4\u0bbf\u0b99\u0bcd\u0b95\u0b9f\u0bcd\u0b95\u0bbf\u0bb4\u0bae\u0bc8");
            dayItems.add("\u0b9a\u0bc6\u0bb5\u0bcd\u0bb5\u0bbe\u0baf\u0bcd\u0b95\u0bbf\u0bb4\u0bae\u0bc8");
            androidx.recyclerview.widget.f_2.k(dayItems, "\u0baa\u0bc1\u0ba4\u0ba9\u0bcd\u0b95\u0bbf\u0bb4\u0bae\u0bc8",
                    "\u0bb5\u0bbf\u0baf\u0bbe\u0bb4\u0b95\u0bcd\u0b95\u0bbf\u0bb4\u0bae\u0bc8",
                    "\u0bb5\u0bc6\u0bb3\u0bcd\u0bb3\u0bbf\u0b95\u0bcd\u0b95\u0bbf\u0bb4\u0bae\u0bc8",
                    "\u0b9a\u0ba9\u0bbf\u0b95\u0bcd\u0b95\u0bbf\u0bb4\u0bae\u0bc8");
        } else {
            // The month list is rebuilt the same way, from direct adds mixed with two f_2.k calls.
            monthItems.clear();
            monthItems.add("\u0baa\u0bbf\u0bb1\u0ba8\u0bcd\u0ba4 \u0bae\u0bbe\u0ba4\u0ba4\u0bcd\u0ba4\u0bc8 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0bb5\u0bc1\u0bae\u0bcd");
            monthItems.add("\u0b9c\u0ba9\u0bb5\u0bb0\u0bbf");
            monthItems.add("\u0baa\u0bbf\u0baa\u0bcd\u0bb0\u0bb5\u0bb0\u0bbf");
            monthItems.add("\u0bae\u0bbe\u0bb0\u0bcd\u0b9a\u0bcd");
            androidx.recyclerview.widget.f_2.k(monthItems, "\u0b8f\u0baa\u0bcd\u0bb0\u0bb2\u0bcd", "\u0bae\u0bc7",
                    "\u0b9c\u0bc2\u0ba9\u0bcd", "\u0b9c\u0bc2\u0bb2\u0bc8");
            androidx.recyclerview.widget.f_2.k(monthItems, "\u0b86\u0b95\u0bb8\u0bcd\u0b9f\u0bcd",
                    "\u0b9a\u0bc6\u0baa\u0bcd\u0b9f\u0bae\u0bcd\u0baa\u0bb0\u0bcd",
                    "\u0b85\u0b95\u0bcd\u0b9f\u0bcb\u0baa\u0bb0\u0bcd", "\u0ba8\u0bb5\u0bae\u0bcd\u0baa\u0bb0\u0bcd");
            monthItems.add("\u0b9f\u0bbf\u0b9a\u0bae\u0bcd\u0baa\u0bb0\u0bcd");
        }
        boolean darkTheme = b0.a_2.n(composerImpl);
        long containerColor = darkTheme ? u1.v_2.c : u1.v_2.e;
        long contentColor = darkTheme ? u1.v_2.e : u1.v_2.b;
        boolean showsDays = kq.k_2.a(fromdial, "3");
        l_2$a_2$a empty = b1.l_2.a_2.a;
        q3_2 policy = q3_2.a;
        l1_2 selectedItem;
        // The two branches wrap their slot in different g keys (1236181177 and 1236181248). The
        // seed is get(0), the entry added first, and the refill just above ensures the list isn't
        // empty when it is read.
        if (showsDays) {
            composerImpl.g(1236181177);
            composerImpl.g(-492369756);
            Object remembered = composerImpl.h();
            if (remembered == empty) {
                Object firstItem = dayItems.get(0);
                kq.k_2.e(firstItem, "get(...)");
                remembered = com.google.android.gms.internal.measurement.z0_2.N(firstItem, policy);
                composerImpl.B(remembered);
            }
            composerImpl.S(false);
            selectedItem = (l1_2) remembered;
            composerImpl.S(false);
        } else {
            composerImpl.g(1236181248);
            composerImpl.g(-492369756);
            Object remembered = composerImpl.h();
            if (remembered == empty) {
                Object firstItem = monthItems.get(0);
                kq.k_2.e(firstItem, "get(...)");
                remembered = com.google.android.gms.internal.measurement.z0_2.N(firstItem, policy);
                composerImpl.B(remembered);
            }
            composerImpl.S(false);
            selectedItem = (l1_2) remembered;
            composerImpl.S(false);
        }
        composerImpl.g(-492369756);
        Object expandedState = composerImpl.h();
        if (expandedState == empty) {
            // Starts false, and the cached object is what OptionsDialogContent receives below.
            expandedState = com.google.android.gms.internal.measurement.z0_2.N(Boolean.FALSE, policy);
            composerImpl.B(expandedState);
        }
        composerImpl.S(false);
        l1_2 expanded = (l1_2) expandedState;
        if (showDialogBool.getValue().booleanValue()) {
            composerImpl.g(1618982084);
            // The dismiss action depends on the flag, fromdial and selection, so a change in any
            // of them, or a sentinel slot, makes a new DismissDialogAction.
            boolean changedState = composerImpl.I(showDialogBool) | composerImpl.I(fromdial) | composerImpl.I(selectedItem);
            Object onDismiss = composerImpl.h();
            if (changedState || onDismiss == empty) {
                onDismiss = new DismissDialogAction(showDialogBool, fromdial, selectedItem);
                composerImpl.B(onDismiss);
            }
            composerImpl.S(false);
            m3.b_2.a((jq.a_2) onDismiss, new m3.s_2(true, 4),
                    j1.b_2.b(composerImpl, 1283867085,
                    new OptionsDialogContent($changed, containerColor, contentColor, showDialogBool, selectedItem, expanded, this, fromdial)),
                    composerImpl, 432, 0);
        }
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            final class OptionsDialogRestart extends kq.l_2 implements jq.p_2 {
                public OptionsDialogRestart() {
                    super(2);
                }

                @Override
                public final Object invoke(Object o1, Object o2) {
                    b1.l_2 restartComposer = (b1.l_2) o1;
                    ((Number) o2).intValue();
                    // $changed | 1 is passed through ro.c_2.f before the call. The captured flag
                    // state and fromdial are the ones this call received.
                    int updatedChanged = ro.c_2.f($changed | 1);
                    l1_2<Boolean> dialogFlag = showDialogBool;
                    String source = fromdial;
                    JetCompose_MainActivity.this.showOptionsDialog(dialogFlag, source, restartComposer, updatedChanged);
                    return wp.p_2.a;
                }
            }
            scope.d = new OptionsDialogRestart();
        }
    }

    /**
     * Builds the text-input dialog used for options "4", "5", "6" and "10". Its cached input
     * starts as "" and, unlike the date dialog, is not emptied on each call. fromDia and
     * onValueChange are handed on to InputDialogContent, so the same body can serve every one of
     * those options.
     */
    public final void showInputDialog(String value, jq.l_2<? super String, wp.p_2> onValueChange, l1_2<Boolean> showDialogBool,
            String fromDia, b1.l_2 composer, int $changed) {
        kq.k_2.f(value, "value");
        kq.k_2.f(onValueChange, "onValueChange");
        kq.k_2.f(showDialogBool, "showDialogBool");
        kq.k_2.f(fromDia, "fromDia");
        b1.m_2 composerImpl = composer.q(252506799);
        composerImpl.g(-492369756);
        Object inputState = composerImpl.h();
        l_2$a_2$a empty = b1.l_2.a_2.a;
        if (inputState == empty) {
            inputState = com.google.android.gms.internal.measurement.z0_2.N("", q3_2.a);
            composerImpl.B(inputState);
        }
        composerImpl.S(false);
        l1_2 input = (l1_2) inputState;
        boolean darkTheme = b0.a_2.n(composerImpl);
        long containerColor = darkTheme ? u1.v_2.c : u1.v_2.e;
        long contentColor = darkTheme ? u1.v_2.e : u1.v_2.b;
        if (showDialogBool.getValue().booleanValue()) {
            composerImpl.g(511388516);
            // The dismiss action is rebuilt when the flag or input changes according to I, or when
            // the slot holds the sentinel.
            boolean changedState = composerImpl.I(showDialogBool) | composerImpl.I(input);
            Object onDismiss = composerImpl.h();
            if (changedState || onDismiss == empty) {
                onDismiss = new DismissInputDialogAction(showDialogBool, input);
                composerImpl.B(onDismiss);
            }
            composerImpl.S(false);
            // The content is keyed -637428383 and receives the colours, flag, input, this
            // activity, fromDia and the callback.
            m3.b_2.a((jq.a_2) onDismiss, new m3.s_2(true, 4),
                    j1.b_2.b(composerImpl, -637428383,
                    new InputDialogContent($changed, containerColor, contentColor, showDialogBool, input, this, fromDia, onValueChange)),
                    composerImpl, 432, 0);
        }
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            final class InputDialogRestart extends kq.l_2 implements jq.p_2 {
                public InputDialogRestart() {
                    super(2);
                }

                @Override
                public final Object invoke(Object o1, Object o2) {
                    // The second argument is unboxed but not used. The call repeats
                    // showInputDialog with the captured arguments and $changed | 1 passed through
                    // ro.c_2.f.
                    b1.l_2 restartComposer = (b1.l_2) o1;
                    ((Number) o2).intValue();
                    JetCompose_MainActivity.this.showInputDialog(value, onValueChange, showDialogBool, fromDia, restartComposer,
                            ro.c_2.f($changed | 1));
                    return wp.p_2.a;
                }
            }
            scope.d = new InputDialogRestart();
        }
    }

    /**
     * Builds the dialog with two text states. Both are emptied on every call, and the content gets
     * two one-element string arrays alongside them. While showDialogBool is true, a
     * ResetTwoFieldsAction built from both inputs and the flag serves as the dismiss action.
     */
    public final void showTwoFieldDialog(String value, jq.l_2<? super String, wp.p_2> onValueChange, l1_2<Boolean> showDialogBool,
            b1.l_2 composer, int $changed) {
        kq.k_2.f(value, "value");
        kq.k_2.f(onValueChange, "onValueChange");
        kq.k_2.f(showDialogBool, "showDialogBool");
        b1.m_2 composerImpl = composer.q(536121197);
        composerImpl.g(-492369756);
        Object firstState = composerImpl.h();
        l_2$a_2$a empty = b1.l_2.a_2.a;
        q3_2 policy = q3_2.a;
        if (firstState == empty) {
            firstState = com.google.android.gms.internal.measurement.z0_2.N("", policy);
            composerImpl.B(firstState);
        }
        composerImpl.S(false);
        l1_2 firstInput = (l1_2) firstState;
        composerImpl.g(-492369756);
        Object secondState = composerImpl.h();
        if (secondState == empty) {
            secondState = com.google.android.gms.internal.measurement.z0_2.N("", policy);
            composerImpl.B(secondState);
        }
        composerImpl.S(false);
        l1_2 secondInput = (l1_2) secondState;
        // Each array holds one element and starts at "" on every call. Because arrays are passed
        // by reference, a write through them by the content object is visible to every holder of
        // the same array.
        String[] firstText = {""};
        String[] secondText = {""};
        boolean darkTheme = b0.a_2.n(composerImpl);
        long containerColor = darkTheme ? u1.v_2.c : u1.v_2.e;
        long contentColor = darkTheme ? u1.v_2.e : u1.v_2.b;
        // Both inputs are reset on every call, not just when first created.
        firstInput.setValue("");
        secondInput.setValue("");
        if (showDialogBool.getValue().booleanValue()) {
            composerImpl.g(1618982084);
            // Each of the three states is checked with I, and any change or a sentinel slot
            // rebuilds the dismiss action.
            boolean changedState = composerImpl.I(firstInput) | composerImpl.I(secondInput) | composerImpl.I(showDialogBool);
            Object onDismiss = composerImpl.h();
            if (changedState || onDismiss == empty) {
                onDismiss = new ResetTwoFieldsAction(firstInput, secondInput, showDialogBool);
                composerImpl.B(onDismiss);
            }
            composerImpl.S(false);
            // The content under key -624383749 gets both inputs (second first, then first), the
            // colours, the flag, this activity, the callback and both array holders.
            m3.b_2.a((jq.a_2) onDismiss, new m3.s_2(true, 4),
                    j1.b_2.b(composerImpl, -624383749,
                    new TwoFieldDialogContent(containerColor, showDialogBool, secondInput, firstInput, $changed, contentColor, this,
                            onValueChange, firstText, secondText)),
                    composerImpl, 432, 0);
        }
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            scope.d = new ShowTwoFieldRestart($changed, showDialogBool, this, value, onValueChange);
        }
    }

    /**
     * Builds the paired-input dialog for option "8". It has the same two-state setup as
     * showTwoFieldDialog, with both inputs emptied on every call, but no array holders. While the
     * flag is true, DigitGridContent receives the two inputs.
     */
    public final void showPairDialog(String value, jq.l_2<? super String, wp.p_2> onValueChange, l1_2<Boolean> showDialogBool,
            b1.l_2 composer, int $changed) {
        kq.k_2.f(value, "value");
        kq.k_2.f(onValueChange, "onValueChange");
        kq.k_2.f(showDialogBool, "showDialogBool");
        b1.m_2 composerImpl = composer.q(-2072946164);
        composerImpl.g(-492369756);
        Object firstState = composerImpl.h();
        l_2$a_2$a empty = b1.l_2.a_2.a;
        q3_2 policy = q3_2.a;
        if (firstState == empty) {
            firstState = com.google.android.gms.internal.measurement.z0_2.N("", policy);
            composerImpl.B(firstState);
        }
        composerImpl.S(false);
        l1_2 firstInput = (l1_2) firstState;
        composerImpl.g(-492369756);
        Object secondState = composerImpl.h();
        if (secondState == empty) {
            secondState = com.google.android.gms.internal.measurement.z0_2.N("", policy);
            composerImpl.B(secondState);
        }
        composerImpl.S(false);
        l1_2 secondInput = (l1_2) secondState;
        boolean darkTheme = b0.a_2.n(composerImpl);
        long containerColor = darkTheme ? u1.v_2.c : u1.v_2.e;
        long contentColor = darkTheme ? u1.v_2.e : u1.v_2.b;
        firstInput.setValue("");
        secondInput.setValue("");
        if (showDialogBool.getValue().booleanValue()) {
            composerImpl.g(1618982084);
            // The check order differs from showTwoFieldDialog (flag first), but the outcome is the
            // same: any change among the three states, or a sentinel slot, rebuilds the action.
            boolean changedState = composerImpl.I(showDialogBool) | composerImpl.I(firstInput) | composerImpl.I(secondInput);
            Object onDismiss = composerImpl.h();
            if (changedState || onDismiss == empty) {
                onDismiss = new DismissAndResetAction(showDialogBool, firstInput, secondInput);
                composerImpl.B(onDismiss);
            }
            composerImpl.S(false);
            // DigitGridContent, keyed 1061516186, receives the colours, flag, both inputs,
            // $changed, this activity and the callback.
            m3.b_2.a((jq.a_2) onDismiss, new m3.s_2(true, 4),
                    j1.b_2.b(composerImpl, 1061516186,
                    new DigitGridContent(containerColor, showDialogBool, firstInput, secondInput, $changed, contentColor, this,
                            onValueChange)),
                    composerImpl, 432, 0);
        }
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            scope.d = new ShowPairRestart($changed, showDialogBool, this, value, onValueChange);
        }
    }

    /**
     * The main screen. It caches the selected option ("" at first) and the dialog flag (false at
     * first), lays out a column with the top bar and a padded grid whose content object holds both
     * states and the list, then calls the dialog that matches the option. The navController and
     * context parameters are only passed on to the restart object at the end.
     */
    public final void showMainContent(List<UiData> uidataList, x5.g_2 navController, Context context, b1.l_2 composer, int $changed) {
        kq.k_2.f(uidataList, "UidataList");
        kq.k_2.f(navController, "navController");
        kq.k_2.f(context, "context");
        b1.m_2 composerImpl = composer.q(223526842);
        composerImpl.g(-492369756);
        Object optionState = composerImpl.h();
        l_2$a_2$a empty = b1.l_2.a_2.a;
        q3_2 policy = q3_2.a;
        if (optionState == empty) {
            optionState = com.google.android.gms.internal.measurement.z0_2.N("", policy);
            composerImpl.B(optionState);
        }
        composerImpl.S(false);
        l1_2 selectedOption = (l1_2) optionState;
        composerImpl.g(-492369756);
        Object dialogFlagState = composerImpl.h();
        if (dialogFlagState == empty) {
            dialogFlagState = com.google.android.gms.internal.measurement.z0_2.N(Boolean.FALSE, policy);
            composerImpl.B(dialogFlagState);
        }
        composerImpl.S(false);
        l1_2 showDialog = (l1_2) dialogFlagState;
        // The holder is created fresh on each call with b set to "", so every dialog below is
        // given "" as its value. The setter objects receive the holder itself.
        kq.z_2 inputValue = new kq.z_2<>();
        inputValue.b = "";
        composerImpl.g(-483455358);
        n1.h_2.a_2 modifierCompanion = n1.h_2.a_2.b;
        // The column's measure policy comes from arrangement m0.d_2.c and alignment n1.b_2.a_2.g.
        e1_2 columnPolicy = m0.l_2.a(m0.d_2.c, n1.b_2.a_2.g, composerImpl, 0);
        composerImpl.g(-1323940314);
        int keyHash = composerImpl.P;
        w1_2 locals = composerImpl.O();
        j2.e_2.B.getClass();
        e_2$a nodeFactory = j2.e_2.a_2.b_4;
        j1.a_2 columnContent = h2.w_2.a(modifierCompanion);
        // When the applier is not a b1.e_2, vd.a_2.B() runs and throw null follows, so the code
        // below never runs with another applier type.
        if (!(composerImpl.a_5 instanceof b1.e_2)) {
            vd.a_2.B();
            throw null;
        }
        composerImpl.s();
        if (composerImpl.O) {
            composerImpl.w(nodeFactory);
        } else {
            composerImpl.A();
        }
        r3_2.a(composerImpl, columnPolicy, j2.e_2.a_2.e);
        r3_2.a(composerImpl, locals, j2.e_2.a_2.d_4);
        e_2$a_2$a setKeyHash = j2.e_2.a_2.f;
        // The key hash is written when O is set or when the stored value, read with h(), differs
        // from keyHash. Otherwise the write is skipped.
        if (composerImpl.O || !kq.k_2.a(composerImpl.h(), keyHash)) {
            g.d_2.d(keyHash, composerImpl, keyHash, setKeyHash);
        }
        androidx.media3.ui.g_2.k(0, columnContent, new t2_2<>(composerImpl), composerImpl, 2058660585);
        // The title string is passed as given, with false, "" and this activity.
        TopBar.INSTANCE.show(this, "\u0b8e\u0ba3\u0bcd\u0b95\u0ba3\u0bbf\u0ba4\u0bae\u0bcd", false, "", composerImpl, 36280);
        o0.a_2.a_3 gridCells = new o0.a_2.a_3();
        float padding = 10;
        // The padding of 10 is applied to all four sides. MainListContent receives the option and
        // flag states along with the list, so it shares them with the dispatch below.
        o0.f_2.a(gridCells, null, null, new m0.b1_2(padding, padding, padding, padding), false, null, null, null, false,
                new MainListContent(selectedOption, showDialog, this, uidataList), composerImpl, 3072, 502);
        androidx.media3.ui.h_2.i(composerImpl, false, true, false, false);
        String option = (String) selectedOption.getValue();
        // The switch uses String.hashCode, and every case checks equals again because different
        // strings can share a hash. The one-character strings "2" to "9" hash to their char codes
        // 50 to 57. "10" hashes to 49*31+48 = 1567, so it gets its own test outside the switch.
        int hashCode = option.hashCode();
        if (hashCode != 1567) {
            switch (hashCode) {
                case 50:
                    {
                        // If the hash matches but the text doesn't, the same empty group key
                        // 1139987656 used by the default case is opened and closed.
                        if (!option.equals("2")) {
                            composerImpl.g(1139987656);
                            composerImpl.S(false);
                            break;
                        }
                        composerImpl.g(1139986089);
                        // Logs the current flag value to standard output every time this branch
                        // runs.
                        String message = a.b_2.a(" showDialogBool == ", showDialog.getValue());
                        System.out.println((Object) message);
                        showDateDialog((String) inputValue.b, new DateValueSetter(inputValue), showDialog, composerImpl, 4480);
                        composerImpl.S(false);
                        break;
                    }
                case 51:
                    if (!option.equals("3")) {
                        composerImpl.g(1139987656);
                        composerImpl.S(false);
                        break;
                    }
                    composerImpl.g(1139986340);
                    // Options "3" and "9" share one method. Only "3" takes the day list there, and
                    // "9" gets the month list.
                    showOptionsDialog(showDialog, "3", composerImpl, 566);
                    composerImpl.S(false);
                    break;
                case 52:
                    if (!option.equals("4")) {
                        composerImpl.g(1139987656);
                        composerImpl.S(false);
                        break;
                    }
                    composerImpl.g(1139986429);
                    // Options "4", "5" and "6" share showInputDialog. They differ only in the
                    // setter class and in fromDia, which equals the option text.
                    showInputDialog((String) inputValue.b, new FourValueSetter(inputValue), showDialog, "4", composerImpl, 36224);
                    composerImpl.S(false);
                    break;
                case 53:
                    if (!option.equals("5")) {
                        composerImpl.g(1139987656);
                        composerImpl.S(false);
                        break;
                    }
                    composerImpl.g(1139986615);
                    showInputDialog((String) inputValue.b, new FiveValueSetter(inputValue), showDialog, "5", composerImpl, 36224);
                    composerImpl.S(false);
                    break;
                case 54:
                    if (!option.equals("6")) {
                        composerImpl.g(1139987656);
                        composerImpl.S(false);
                        break;
                    }
                    composerImpl.g(1139986801);
                    showInputDialog((String) inputValue.b, new SixValueSetter(inputValue), showDialog, "6", composerImpl, 36224);
                    composerImpl.S(false);
                    break;
                case 55:
                    if (!option.equals("7")) {
                        composerImpl.g(1139987656);
                        composerImpl.S(false);
                        break;
                    }
                    composerImpl.g(1139986987);
                    showTwoFieldDialog((String) inputValue.b, new SevenValueSetter(inputValue), showDialog, composerImpl, 4480);
                    composerImpl.S(false);
                    break;
                case 56:
                    if (!option.equals("8")) {
                        composerImpl.g(1139987656);
                        composerImpl.S(false);
                        break;
                    }
                    composerImpl.g(1139987209);
                    showPairDialog((String) inputValue.b, new EightValueSetter(inputValue), showDialog, composerImpl, 4480);
                    composerImpl.S(false);
                    break;
                case 57:
                    if (!option.equals("9")) {
                        composerImpl.g(1139987656);
                        composerImpl.S(false);
                        break;
                    }
                    composerImpl.g(1139987390);
                    showOptionsDialog(showDialog, "9", composerImpl, 566);
                    composerImpl.S(false);
                    break;
                default:
                    // Any other option, including the starting "", opens and closes the empty
                    // group, so no dialog is shown.
                    composerImpl.g(1139987656);
                    composerImpl.S(false);
                    break;
            }
        } else if (option.equals("10")) {
            composerImpl.g(1139987480);
            // "10" is the only two-character option, and like "4"–"6" it goes to showInputDialog
            // with its own setter.
            showInputDialog((String) inputValue.b, new TenValueSetter(inputValue), showDialog, "10", composerImpl, 36224);
            composerImpl.S(false);
        } else {
            composerImpl.g(1139987656);
            composerImpl.S(false);
        }
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            final class MainContentRestart extends kq.l_2 implements jq.p_2 {
                public MainContentRestart() {
                    super(2);
                }

                @Override
                public final Object invoke(Object o1, Object o2) {
                    b1.l_2 restartComposer = (b1.l_2) o1;
                    ((Number) o2).intValue();
                    // The captured list, navigation object and context are reused, with $changed |
                    // 1 passed through ro.c_2.f.
                    JetCompose_MainActivity.this.showMainContent(uidataList, navController, context, restartComposer,
                            ro.c_2.f($changed | 1));
                    return wp.p_2.a;
                }
            }
            scope.d = new MainContentRestart();
        }
    }

    /**
     * Draws a full-width row that shows the current selection and an arrow icon, with a drop-down
     * menu below it. fromdial "3" lists dropdownItems and any other value lists
     * secondDropdownItems, so the menu shows whatever showOptionsDialog last put into that list.
     * An empty list gives an empty menu. Picking an item goes through DaySelectAction or
     * MonthSelectAction built from the selection state, the item and the open flag.
     */
    public final void showDropdown(l1_2<String> selectedItem, l1_2<Boolean> isDialogOpen, String fromdial, b1.l_2 composer, int $changed) {
        kq.k_2.f(selectedItem, "selectedItem");
        kq.k_2.f(isDialogOpen, "isDialogOpen");
        kq.k_2.f(fromdial, "fromdial");
        b1.m_2 composerImpl = composer.q(869905939);
        n1.h_2.a_2 modifierCompanion = n1.h_2.a_2.b;
        FillElement fillMaxWidth = androidx.compose.foundation.layout.e_2.a;
        n1.h_2 columnModifier = androidx.compose.foundation.layout.d_2.d(fillMaxWidth, 8);
        composerImpl.g(-483455358);
        e1_2 columnPolicy = m0.l_2.a(m0.d_2.c, n1.b_2.a_2.g, composerImpl, 0);
        composerImpl.g(-1323940314);
        int columnKeyHash = composerImpl.P;
        w1_2 columnLocals = composerImpl.O();
        j2.e_2.B.getClass();
        e_2$a nodeFactory = j2.e_2.a_2.b_4;
        j1.a_2 columnContent = h2.w_2.a(columnModifier);
        // The applier is read once and checked again before the row, so both the column and the
        // row stop on the same condition.
        b1.e_2 applier = composerImpl.a_5;
        if (!(applier instanceof b1.e_2)) {
            vd.a_2.B();
            throw null;
        }
        composerImpl.s();
        if (composerImpl.O) {
            composerImpl.w(nodeFactory);
        } else {
            composerImpl.A();
        }
        e_2$a_2$b setMeasurePolicy = j2.e_2.a_2.e;
        r3_2.a(composerImpl, columnPolicy, setMeasurePolicy);
        e_2$a_2$d setLocals = j2.e_2.a_2.d_4;
        r3_2.a(composerImpl, columnLocals, setLocals);
        e_2$a_2$a setKeyHash = j2.e_2.a_2.f;
        if (composerImpl.O || !kq.k_2.a(composerImpl.h(), columnKeyHash)) {
            g.d_2.d(columnKeyHash, composerImpl, columnKeyHash, setKeyHash);
        }
        androidx.media3.ui.g_2.k(0, columnContent, new t2_2<>(composerImpl), composerImpl, 2058660585);
        m0.d_2.e_2 rowArrangement = m0.d_2.a_2.d;
        n1.d_2.b_2 rowAlignment = n1.b_2.a_2.e;
        composerImpl.g(1157296644);
        boolean dialogChanged = composerImpl.I(isDialogOpen);
        Object onToggle = composerImpl.h();
        l_2$a_2$a empty = b1.l_2.a_2.a;
        if (dialogChanged || onToggle == empty) {
            onToggle = new ToggleDialogAction(isDialogOpen);
            composerImpl.B(onToggle);
        }
        composerImpl.S(false);
        n1.h_2 rowModifier = androidx.compose.foundation.b_2.c(fillMaxWidth, (jq.a_2) onToggle);
        composerImpl.g(693286680);
        // The row policy combines arrangement m0.d_2.a_2.d and alignment n1.b_2.a_2.e, with flags
        // 54.
        e1_2 rowPolicy = h1_2.a(rowArrangement, rowAlignment, composerImpl, 54);
        composerImpl.g(-1323940314);
        int rowKeyHash = composerImpl.P;
        w1_2 rowLocals = composerImpl.O();
        j1.a_2 rowContent = h2.w_2.a(rowModifier);
        if (!(applier instanceof b1.e_2)) {
            vd.a_2.B();
            throw null;
        }
        composerImpl.s();
        if (composerImpl.O) {
            composerImpl.w(nodeFactory);
        } else {
            composerImpl.A();
        }
        r3_2.a(composerImpl, rowPolicy, setMeasurePolicy);
        r3_2.a(composerImpl, rowLocals, setLocals);
        if (composerImpl.O || !kq.k_2.a(composerImpl.h(), rowKeyHash)) {
            g.d_2.d(rowKeyHash, composerImpl, rowKeyHash, setKeyHash);
        }
        androidx.media3.ui.g_2.k(0, rowContent, new t2_2<>(composerImpl), composerImpl, 2058660585);
        // String.valueOf turns a null selection into the text "null" instead of failing.
        String selectedText = String.valueOf(selectedItem.getValue());
        long fontSize = b0.a_2.l(12);
        w2.o_2 fontWeight = w2.o_2.N;
        // The weight must be greater than zero, and with the constant 1.0F this check passes.
        if (!(1.0F > 0.0)) {
            String message = new StringBuilder("invalid weight ").append(1.0F).append("; must be greater than zero")
                    .toString();
            throw new IllegalArgumentException(message.toString());
        }
        // The text gets a LayoutWeightElement built from pq.j_2.j(1.0F, Float.MAX_VALUE), with
        // fill true, so it takes the row space the icon doesn't use.
        q2_2.b(selectedText, new LayoutWeightElement(pq.j_2.j(1.0F, Float.MAX_VALUE), true), 0L, fontSize, null, fontWeight, null,
                0L, null, new c3.h_2(5), 0L, 2, false, 1, 0, null, null, composerImpl, 199680, 3120, 120276);
        // The drop-down arrow icon is built once and cached.
        y1.d_2 arrowIcon = x0.b_2.a;
        // x0.b_2.a is static, so the first call builds the icon and every later call in the
        // process reuses it.
        if (arrowIcon == null) {
            // The icon uses a 24 by 24 size and viewport. Its path holds a start element at (7,
            // 10), two elements of (5, 5) and (5, -5), and the closing element y1.g_2.b_2.c, all
            // filled with u1.x0_2 over u1.v_2.b.
            y1.d_2.a_2 iconBuilder = new y1.d_2.a_2("Filled.ArrowDropDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int defaultFillType = y1.m_2.a;
            u1.x0_2 fill = new u1.x0_2(u1.v_2.b);
            ArrayList path = new ArrayList<>(32);
            path.add(new y1.g_2.f_2(7.0F, 10.0F));
            path.add(new y1.g_2.m_2(5.0F, 5.0F));
            path.add(new y1.g_2.m_2(5.0F, -5.0F));
            path.add(y1.g_2.b_2.c);
            y1.d_2.a_2.a(iconBuilder, path, fill);
            arrowIcon = iconBuilder.b();
            x0.b_2.a = arrowIcon;
        }
        // The arrow is drawn with colour u1.v_2.c, the same value used as the dark-theme container
        // colour elsewhere in this file.
        z0.j0_2.b(arrowIcon, null, null, u1.v_2.c, composerImpl, 3120, 4);
        androidx.media3.ui.h_2.i(composerImpl, false, true, false, false);
        // The two branches are alike apart from the list they read, their group keys and their
        // lambda keys. Only the month branch adds a modifier, from
        // androidx.compose.foundation.layout.e_2.e(modifierCompanion, 300).
        if (kq.k_2.a(fromdial, "3")) {
            composerImpl.g(-556454121);
            boolean open = isDialogOpen.getValue().booleanValue();
            composerImpl.g(1157296644);
            boolean openChanged = composerImpl.I(isDialogOpen);
            Object onDismiss = composerImpl.h();
            if (openChanged || onDismiss == empty) {
                onDismiss = new ActivityDropdownDialogLambda(isDialogOpen);
                composerImpl.B(onDismiss);
            }
            composerImpl.S(false);
            // The constructor arguments are not kept. c() reads selectedItem and isDialogOpen
            // straight from the enclosing method, and dropdownItems through the outer activity.
            final class ActivityDropdownDialogRowDialog extends kq.l_2 implements jq.q {
                public ActivityDropdownDialogRowDialog(l1_2<String> selected, l1_2<Boolean> dialogOpen, int changed) {
                    super(3);
                }

                @Override
                public final Object c(Object o1, Object o2, Object o3) {
                    m0.m_2 menuScope = (m0.m_2) o1;
                    b1.l_2 menuComposer = (b1.l_2) o2;
                    int changedFlags = ((Number) o3).intValue();
                    kq.k_2.f(menuScope, "$this$DropdownMenu");
                    // When the flags masked with 0x51 equal 16 and t() is true, only v() runs and
                    // no items are emitted on that pass.
                    if ((changedFlags & 0x51) == 16 && menuComposer.t()) {
                        menuComposer.v();
                    } else {
                        int index = 0;
                        for (Object element : JetCompose_MainActivity.this.dropdownItems) {
                            int nextIndex = index + 1;
                            // The index counts up from 0 and can only go negative after an int
                            // overflow. In that case z0_2.U() runs and throw null follows.
                            if (index < 0) {
                                com.google.android.gms.internal.measurement.z0_2.U();
                                throw null;
                            }
                            String item = (String) element;
                            j1.a_2 itemText = j1.b_2.b(menuComposer, 178822540, new DayMenuItemText(item));
                            menuComposer.g(1618982084);
                            l1_2<String> selected = selectedItem;
                            boolean itemChanged = menuComposer.I(selected) | menuComposer.I(item);
                            l1_2<Boolean> dialogOpen = isDialogOpen;
                            boolean anyChanged = itemChanged | menuComposer.I(dialogOpen);
                            Object onSelect = menuComposer.h();
                            // Each item's select action is rebuilt when the selection state, the
                            // item text or the open flag changes according to I, or when the slot
                            // holds the sentinel.
                            if (anyChanged || onSelect == b1.l_2.a_2.a) {
                                onSelect = new DaySelectAction(selected, item, dialogOpen);
                                menuComposer.B(onSelect);
                            }
                            menuComposer.G();
                            z0.c_2.c(itemText, (jq.a_2) onSelect, null, null, null, false, null, null, null, menuComposer, 6, 508);
                            index = nextIndex;
                        }
                    }
                    return wp.p_2.a;
                }
            }
            // z0_2.c_2.b receives the current open value, the dismiss action built from
            // isDialogOpen and the menu lambda keyed 1776186198.
            z0.c_2.b(open, (jq.a_2) onDismiss, null, 0L, null,
                    j1.b_2.b(composerImpl, 1776186198, new ActivityDropdownDialogRowDialog(selectedItem, isDialogOpen, $changed)),
                    composerImpl, 196608, 28);
            composerImpl.S(false);
        } else {
            composerImpl.g(-556453464);
            boolean open = isDialogOpen.getValue().booleanValue();
            composerImpl.g(1157296644);
            boolean openChanged = composerImpl.I(isDialogOpen);
            Object onDismiss = composerImpl.h();
            if (openChanged || onDismiss == empty) {
                onDismiss = new ActivityDropdownDialogLambda2(isDialogOpen);
                composerImpl.B(onDismiss);
            }
            composerImpl.S(false);
            // It mirrors the day menu's content, but iterates secondDropdownItems and builds
            // MonthMenuItemText and MonthSelectAction for each entry.
            final class MonthMenuContent extends kq.l_2 implements jq.q {
                public MonthMenuContent(l1_2<String> selected, l1_2<Boolean> dialogOpen, int changed) {
                    super(3);
                }

                @Override
                public final Object c(Object o1, Object o2, Object o3) {
                    m0.m_2 menuScope = (m0.m_2) o1;
                    b1.l_2 menuComposer = (b1.l_2) o2;
                    int changedFlags = ((Number) o3).intValue();
                    kq.k_2.f(menuScope, "$this$DropdownMenu");
                    if ((changedFlags & 0x51) == 16 && menuComposer.t()) {
                        menuComposer.v();
                    } else {
                        int index = 0;
                        for (Object element : JetCompose_MainActivity.this.secondDropdownItems) {
                            int nextIndex = index + 1;
                            // The same overflow guard as in the day menu.
                            if (index < 0) {
                                com.google.android.gms.internal.measurement.z0_2.U();
                                throw null;
                            }
                            String item = (String) element;
                            j1.a_2 itemText = j1.b_2.b(menuComposer, 1216242517, new MonthMenuItemText(item));
                            menuComposer.g(1618982084);
                            l1_2<String> selected = selectedItem;
                            boolean itemChanged = menuComposer.I(selected) | menuComposer.I(item);
                            l1_2<Boolean> dialogOpen = isDialogOpen;
                            boolean anyChanged = itemChanged | menuComposer.I(dialogOpen);
                            Object onSelect = menuComposer.h();
                            if (anyChanged || onSelect == b1.l_2.a_2.a) {
                                onSelect = new MonthSelectAction(selected, item, dialogOpen);
                                menuComposer.B(onSelect);
                            }
                            menuComposer.G();
                            z0.c_2.c(itemText, (jq.a_2) onSelect, null, null, null, false, null, null, null, menuComposer, 6, 508);
                            index = nextIndex;
                        }
                    }
                    return wp.p_2.a;
                }
            }
            // Unlike the day branch, this call passes a modifier from e_2.e(modifierCompanion,
            // 300) and uses flags 196992 and 24.
            z0.c_2.b(open, (jq.a_2) onDismiss, androidx.compose.foundation.layout.e_2.e(modifierCompanion, 300), 0L, null,
                    j1.b_2.b(composerImpl, 1843602335, new MonthMenuContent(selectedItem, isDialogOpen, $changed)),
                    composerImpl, 196992, 24);
            composerImpl.S(false);
        }
        composerImpl.S(false);
        composerImpl.S(true);
        composerImpl.S(false);
        composerImpl.S(false);
        b2_2 scope = composerImpl.W();
        if (scope != null) {
            final class DropdownRestart extends kq.l_2 implements jq.p_2 {
                public DropdownRestart() {
                    super(2);
                }

                @Override
                public final Object invoke(Object o1, Object o2) {
                    b1.l_2 restartComposer = (b1.l_2) o1;
                    ((Number) o2).intValue();
                    // Reruns showDropdown with the captured selection, flag and fromdial, and
                    // $changed | 1 passed through ro.c_2.f.
                    JetCompose_MainActivity.this.showDropdown(selectedItem, isDialogOpen, fromdial, restartComposer,
                            ro.c_2.f($changed | 1));
                    return wp.p_2.a;
                }
            }
            scope.d = new DropdownRestart();
        }
    }

    public final ArrayList<Integer> getArrayList12() {
        ArrayList<Integer> list = arrayList12;
        // Before reduceDigitSums has run, the field is null. The call to m is followed by throw
        // null, so this method either throws or returns a non-null list.
        if (list == null) {
            kq.k_2.m("arrayList12");
            throw null;
        }
        return list;
    }

    /**
     * Rebuilds a digit string into dd/MM/yyyy form and accepts it only if it trims to exactly the
     * pattern length of 10 and parses strictly. null returns false at once.
     */
    public final boolean isValidDate(String str) {
        if (str == null) {
            return false;
        }
        if (str.length() >= 8) {
            // Strings of eight or more characters are replaced by the result of g0 with a range
            // object built from 0, 7 and 1. Shorter strings are used as they are.
            str = sq.s_2.g0(str, new pq.f_2(0, 7, 1));
        }
        int length = str.length();
        String datenew = "";
        for (int i = 0; i < length; i++) {
            datenew = datenew + str.charAt(i);
            // Each character is also printed to standard output as the string is built.
            String trimmMessage = androidx.activity.r_2.f("trimm == ", str.charAt(i));
            System.out.println((Object) trimmMessage);
            // A '/' goes in after characters 1 and 3 only: "01022024" becomes "01/02/2024", 10
            // characters. A seven-character "0102202" becomes "01/02/202", 9 characters, and fails
            // the length check below.
            if (i % 2 == 1 && i < 4) {
                datenew = a.b_2.b(datenew, "/");
            }
        }
        String finalMessage = androidx.media3.ui.f_2.b("final datenew1 ===", datenew);
        System.out.println((Object) finalMessage);
        SimpleDateFormat dd = new SimpleDateFormat("dd/MM/yyyy");
        int end = datenew.length() - 1;
        int start = 0;
        boolean atEnd = false;
        // Trims from both ends any character whose comparison with 32 through h is not positive,
        // first moving start forward, then end backward.
        while (start <= end) {
            boolean isBlank = kq.k_2.h(datenew.charAt(atEnd ? end : start), 32) <= 0;
            if (!atEnd) {
                if (isBlank) {
                    start++;
                } else {
                    atEnd = true;
                }
            } else if (!isBlank) {
                break;
            } else {
                end--;
            }
        }
        // The trimmed text must have the same length as the pattern "dd/MM/yyyy", which is 10.
        // Because parse may stop before the end of its input, this check also rejects trailing
        // characters.
        if (datenew.subSequence(start, end + 1).toString().length() != dd.toPattern().length()) {
            return false;
        }
        // Strict parsing makes impossible dates fail: "31/02/2024" throws ParseException and gives
        // false, while "29/02/2024" is accepted.
        dd.setLenient(false);
        try {
            int lastIndex = datenew.length() - 1;
            int firstIndex = 0;
            boolean fromEnd = false;
            // The same trim is done again, so parse sees the same text that passed the length
            // check.
            while (firstIndex <= lastIndex) {
                boolean blank = kq.k_2.h(datenew.charAt(fromEnd ? lastIndex : firstIndex), 32) <= 0;
                if (fromEnd) {
                    if (!blank) {
                        break;
                    }
                    lastIndex--;
                } else if (blank) {
                    firstIndex++;
                } else {
                    fromEnd = true;
                }
            }
            dd.parse(datenew.subSequence(firstIndex, lastIndex + 1).toString());
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Replaces arrayList12 with the sums of each adjacent pair, each reduced to one digit, and
     * repeats on the result until at most one value remains. An empty or one-element input leaves
     * arrayList12 as an empty list.
     */
    public final void reduceDigitSums(ArrayList<Integer> arrayList) {
        // The new list is created before the argument is read. On recursion the argument is the
        // previous list, which stays readable after the field points elsewhere.
        this.arrayList12 = new ArrayList<>();
        int size = arrayList.size();
        int i = 0;
        // i trails i2 by one, so each pass adds element i and element i+1. A list of n values
        // gives n−1 sums.
        for (int i2 = 1; i2 < size; i2++) {
            int current = ((Number) arrayList.get(i)).intValue();
            Object next = arrayList.get(i2);
            kq.k_2.e(next, "get(...)");
            int sum = ((Number) next).intValue() + current;
            String message = a.c_2.c("sum2==", sum);
            System.out.println((Object) message);
            if (sum < 10) {
                getArrayList12().add(Integer.valueOf(sum));
            } else {
                // Splitting into tens and units gives one digit for sums from 10 to 18: 13 becomes
                // 1+3 = 4. Larger sums can still give two digits, as 99+1 gives 10+0 = 10.
                getArrayList12().add(Integer.valueOf((sum / 10) + (sum % 10)));
            }
            i = i2;
        }
        // [3, 8, 5] gives 11 (folded to 2) and 13 (folded to 4), so [2, 4]. The next pass gives
        // [6], which ends the recursion.
        if (getArrayList12().size() > 1) {
            reduceDigitSums(getArrayList12());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final class ScreenContent extends kq.l_2 implements jq.p_2 {
            public ScreenContent() {
                super(2);
            }

            @Override
            public final Object invoke(Object o1, Object o2) {
                b1.l_2 composer = (b1.l_2) o1;
                // When the flags masked with 0xb equal 2 and t() is true, only v() runs and the
                // theme is not emitted again.
                if ((((Number) o2).intValue() & 0xb) == 2 && composer.t()) {
                    composer.v();
                } else {
                    // AppTheme receives false and false, plus MainScreenContent built with this
                    // activity under key -148127752.
                    ThemeKt.AppTheme(false, false,
                            j1.b_2.b(composer, -148127752, new MainScreenContent(JetCompose_MainActivity.this)), composer, 384, 3);
                }
                return wp.p_2.a;
            }
        }
        ScreenContent content = new ScreenContent();
        Object lambdaHolder = j1.b_2.a;
        // The activity and the lambda, wrapped in a j1.a_2 with key -835548025 and true, are
        // passed together to k.a_2.a after super.onCreate has run.
        k.a_2.a(this, new j1.a_2(-835548025, content, true));
    }
}
