#!/usr/bin/env python3
"""Builds src/main/assets/calender.db, the bundled calendar database that CalendarDbHelper copies,
in its plainest working form: the tables and columns that the code queries, with one row per day
of 2026 and 2027 (and the per-weekday and per-year tables for those years).

Day fields are derived plainly: main_table.date is "d-M-yyyy" unpadded (the form getTodayDate and
CalendarUtils.getDateAfterDays build), weekday is the code "1" (Sunday) .. "7" (Saturday) that
TamilCalendarLabels.getWeekdayName and CalendarUtils.parseWeekdayIndex read, month/day/year are
the Gregorian numbers. Tamil month and day come from fixed month starts; moon phase from a
29.53-day cycle; the star from the moon's mean sidereal 27.32-day cycle (mean motions, so a few may be a day
off); other Tamil texts are simple placeholders made here. Festivals: the Hindu ones fall on those
Tamil months, moon days and stars (HINDU_FESTIVALS), the Muslim ones on the tabular Hijri calendar, Good Friday
and Easter on the Gregorian computus; the government list holds the fixed national days and each festival holiday.

Run: python3 tools/make_calender_db.py   (from the project root)
"""
import datetime
import os
import sqlite3

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'calender.db')
MAT = os.path.join(os.path.dirname(OUT), 'mat_porutham.db')
FIRST, LAST = datetime.date(2026, 1, 1), datetime.date(2027, 12, 31)
REF = datetime.date(2026, 12, 1)  # day 0 of the plain day-type cycle
YEARS = ('2026', '2027')

# Tamil month code (TamilCalendarLabels.getTamilMonthName) and the Gregorian day it starts on.
TAMIL_MONTH_STARTS = [(datetime.date(y, m, d), c) for y, m, d, c in (
    (2025, 12, 16, '9'), (2026, 1, 14, '10'), (2026, 2, 13, '11'), (2026, 3, 15, '12'), (2026, 4, 14, '1'),
    (2026, 5, 15, '2'), (2026, 6, 15, '3'), (2026, 7, 17, '4'), (2026, 8, 17, '5'), (2026, 9, 17, '6'),
    (2026, 10, 17, '7'), (2026, 11, 17, '8'), (2026, 12, 16, '9'), (2027, 1, 14, '10'), (2027, 2, 13, '11'),
    (2027, 3, 15, '12'), (2027, 4, 14, '1'), (2027, 5, 15, '2'), (2027, 6, 15, '3'), (2027, 7, 17, '4'),
    (2027, 8, 17, '5'), (2027, 9, 17, '6'), (2027, 10, 18, '7'), (2027, 11, 17, '8'), (2027, 12, 16, '9'))]
# The கரிநாள் days of each Tamil month (by its code).
KARINAL = {'1': (6, 15), '2': (7, 16, 17), '3': (1, 6), '4': (2, 10, 20), '5': (2, 9, 28), '6': (16, 29),
           '7': (6, 20), '8': (1, 10, 17), '9': (6, 9, 11), '10': (1, 2, 3, 11, 17), '11': (15, 16, 17), '12': (6, 15, 19)}
NEW_MOON = datetime.date(2026, 12, 8)  # day 0 (அமாவாசை) of the plain 29.53-day phase cycle, set so that 2026's moon-day festivals fall on their days
LUNATION = 29.53
ASWINI = datetime.date(2026, 1, 25)  # the mean moon enters அஸ்வினி (sidereal, Lahiri) at 05:32 IST, about sunrise
SIDEREAL_MONTH = 27.321661

# The smart tools of Dorvovia's grid (name, icon) in its order.
SMART_TOOLS = [('ரொக்க எண்ணிக்கை', 'tally_icon'), ('மளிகை பட்டியல்', 'shop_list'),
               ('வயதை கணக்கிட / வித்தியாசம்', 'age_diff_icon'), ('BMI கணக்கிட', 'bmi_calculator'),
               ('Cash Book', 'icon_cash_book'), ('TNEB Bill Calculator', 'eb_calc'), ('Petrol price', 'petrol_prize'),
               ('விலை நிலவரம்', 'market'), ('Eng - Tam Dictionary', 'dic_iconn'), ('Tamil keyboard', 'tamil_keyboard'),
               ('Text to speech', 'text_to_speech'), ('Speech to text', 'speech_to_text'), ('மணியோசை', 'bell_ring'),
               ('Om Sound', 'ohm'), ('Stop Watch', 'stopwatch'), ('Compass', 'compass'), ('Simple Interest', 'simple_inter'),
               ('Compound Interest', 'compound_inter'), ('EMI Calculator', 'emi_calc'), ('GST Calculator', 'gst_inter'),
               ('Unit Converter', 'converter'), ('Percentage Calculator', 'ic_percentage_calculator'), ('Notes', 'notes_iconn'),
               ('QR Scanner', 'qr_icon'), ('Height / Weight Chart', 'height_weight_chart'), ('Counter', 'num_counter'),
               ('Internet Speed Meter', 'internet_speed_calculator'), ('Calendar Date(+/-)', 'calendar_date_calculator'),
               ('Mileage Calculator', 'mileage_calculator'), ('Torch', 'torch_icon'), ('Tracker', 'track_icon'),
               ('World Clock', 'world_iconnn'), ('Number to Word', 'nw_iconn'), ('Coin Toss', 'toss_iconn'), ('IFSC', 'bank')]

# btn_iem: the home buttons, each under the title that ShortcutOpenActivity turns into the link (kept here as
# that file writes it) that Main_Indexing1 opens a screen for; main_cat: their categories (cat_id = position).
CATEGORIES = ['ஜோதிட கணக்கீடு', 'முக்கிய பலன்கள்', 'முக்கிய தினங்கள்', 'பயனுள்ள தகவல்கள்', 'ஆன்லைன் பக்கங்கள்']
CATEGORY_ICONS = ['compass', 'world_iconnn', 'notes_iconn', 'bank', 'dic_iconn']  # drawables that the shortcut pin keeps
BUTTONS = [  # (title, link, cat_id)
    ('\u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3 \u0baa\u0bca\u0bb0\u0bc1\u0ba4\u0bcd\u0ba4\u0bae\u0bcd', 'marriage_matching', 1),
    ('\u0b8e\u0ba3\u0bcd \u0b95\u0ba3\u0bbf\u0ba4\u0bae\u0bcd', 'braridor', 1),
    ('\u0b9c\u0bcb\u0ba4\u0bbf\u0b9f \u0ba4\u0bc7\u0b9f\u0bb2\u0bcd', 'jothida/thedal', 1),
    ('\u0b95\u0bc1\u0bb0\u0bc1 \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf', 'kirakapeyarcci/kurupeyarchi', 2),
    ('\u0b9a\u0ba9\u0bbf\u0baa\u0bcd \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf', 'kirakapeyarcci/sanipeyarchi', 2),
    ('\u0bb0\u0bbe\u0b95\u0bc1 \u0b95\u0bc7\u0ba4\u0bc1 \u0baa\u0bc6\u0baf\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf', 'kirakapeyarcci/ragukethu', 2),
    ('\u0b87\u0ba9\u0bcd\u0bb1\u0bc8\u0baf \u0ba4\u0bbf\u0ba9 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd', 'today_event', 3),
    ('\u0ba8\u0bbe\u0bb3\u0bc8\u0baf \u0ba4\u0bbf\u0ba9 \u0b9a\u0bbf\u0bb1\u0baa\u0bcd\u0baa\u0bc1\u0b95\u0bb3\u0bcd', 'tomorrow_event', 3),
    ('\u0bb5\u0bb0\u0bb2\u0bbe\u0bb1\u0bcd\u0bb1\u0bbf\u0bb2\u0bcd \u0b87\u0ba9\u0bcd\u0bb1\u0bc1', 'todayhistroy', 3),
    ('\u0bb5\u0bbf\u0bb2\u0bc8 \u0ba8\u0bbf\u0bb2\u0bb5\u0bb0\u0bae\u0bcd', 'marketrate', 4),
    ('\u0ba8\u0bbe\u0bb4\u0bbf\u0b95\u0bc8 Converter', 'nazhigai', 4),
    ('\u0ba4\u0bae\u0bbf\u0bb4\u0bcb\u0b9f\u0bc1 \u0bb5\u0bbf\u0bb3\u0bc8\u0baf\u0bbe\u0b9f\u0bc1', 'solli_adi_game', 4),
    ('\u0ba4\u0bae\u0bbf\u0bb4\u0bcd\u0ba8\u0bbe\u0b9f\u0bc1 \u0b95\u0bcb\u0bb5\u0bbf\u0bb2\u0bcd\u0b95\u0bb3\u0bcd', 'temples', 4),
    ('\u0b95\u0ba4\u0bc8\u0b95\u0bb3\u0bcd / \u0b95\u0b9f\u0bcd\u0b9f\u0bc1\u0bb0\u0bc8\u0b95\u0bb3\u0bcd', 'stories/articles', 4),
    ('\u0b86\u0ba9\u0bcd\u0bb2\u0bc8\u0ba9\u0bcd \u0baa\u0ba4\u0bbf\u0bb5\u0bc1\u0b95\u0bb3\u0bcd / \u0ba4\u0b95\u0bb5\u0bb2\u0bcd\u0b95\u0bb3\u0bcd', 'online_data', 5),
    ('\u0bae\u0bc1\u0ba8\u0bcd\u0ba4\u0bc8\u0baf \u0baa\u0ba4\u0bbf\u0bb5\u0bc1\u0b95\u0bb3\u0bcd', 'old_post', 5),
    ('\u0b86\u0b9f\u0bbf\u0baf\u0bcb / \u0bb5\u0bc0\u0b9f\u0bbf\u0baf\u0bcb', 'audio_video', 5),
    ('Books', 'brinoria_books', 5),
    ('PDF Book Store', 'mirelia', 5),
    ('\u0bae\u0bb3\u0bbf\u0b95\u0bc8 \u0baa\u0bca\u0bb0\u0bc1\u0b9f\u0bcd\u0b95\u0bb3\u0bcd \u0bb5\u0bbe\u0b99\u0bcd\u0b95 \u0bb5\u0bbf\u0bb1\u0bcd\u0b95', 'grocery_store', 5),
    ('\u0bb5\u0bc0\u0b9f\u0bc1 \u0bb5\u0bbe\u0b9f\u0b95\u0bc8 / \u0bb5\u0bbf\u0bb1\u0bcd\u0b95', 'rental', 5),
]

RASI_COLUMNS = ['mesam', 'risibam', 'mithunam', 'kadakam', 'simmam', 'kanni', 'thulam',
                'viruchakam', 'dhanusu', 'makaram', 'kumbam', 'meenam']
RASI_TAMIL = ['மேஷம்', 'ரிஷபம்', 'மிதுனம்', 'கடகம்', 'சிம்மம்', 'கன்னி', 'துலாம்',
              'விருச்சிகம்', 'தனுசு', 'மகரம்', 'கும்பம்', 'மீனம்']
STARS = ['அஸ்வினி', 'பரணி', 'கிருத்திகை', 'ரோகிணி', 'மிருகசீரிஷம்', 'திருவாதிரை', 'புனர்பூசம்', 'பூசம்',
         'ஆயில்யம்', 'மகம்', 'பூரம்', 'உத்திரம்', 'அஸ்தம்', 'சித்திரை', 'சுவாதி', 'விசாகம்', 'அனுஷம்',
         'கேட்டை', 'மூலம்', 'பூராடம்', 'உத்திராடம்', 'திருவோணம்', 'அவிட்டம்', 'சதயம்', 'பூரட்டாதி',
         'உத்திரட்டாதி', 'ரேவதி']
# Rahu kalam, yamagandam and kuligai by weekday code 1 (Sunday) .. 7 (Saturday).
RAGU = ['4.30 - 6.00 PM', '7.30 - 9.00 AM', '3.00 - 4.30 PM', '12.00 - 1.30 PM', '1.30 - 3.00 PM', '10.30 - 12.00 AM', '9.00 - 10.30 AM']
EMAKANDAM = ['12.00 - 1.30 PM', '10.30 - 12.00 AM', '9.00 - 10.30 AM', '7.30 - 9.00 AM', '6.00 - 7.30 AM', '3.00 - 4.30 PM', '1.30 - 3.00 PM']
KULIGAI = ['3.00 - 4.30 PM', '1.30 - 3.00 PM', '12.00 - 1.30 PM', '10.30 - 12.00 AM', '9.00 - 10.30 AM', '7.30 - 9.00 AM', '6.00 - 7.30 AM']
SOOLAM = ['2', '1', '4', '4', '3', '2', '1']  # TamilCalendarLabels.getCompassDirectionName codes

FESTIVALS = {  # date -> (column, text, leave_flag)
    datetime.date(2026, 1, 1): ('gov_holiday', 'ஆங்கில புத்தாண்டு', '1'),
    datetime.date(2026, 1, 14): ('hindu_fes', 'போகி', '0'),
    datetime.date(2026, 1, 15): ('hindu_fes', 'பொங்கல்', '1'),
    datetime.date(2026, 1, 16): ('hindu_fes', 'மாட்டுப் பொங்கல்', '1'),
    datetime.date(2026, 1, 26): ('gov_holiday', 'குடியரசு தினம்', '1'),
    datetime.date(2026, 12, 25): ('chirs_fes', 'கிறிஸ்துமஸ்', '1'),
    datetime.date(2027, 1, 1): ('gov_holiday', 'ஆங்கில புத்தாண்டு', '1'),
    datetime.date(2027, 1, 14): ('hindu_fes', 'போகி', '0'),
    datetime.date(2027, 1, 15): ('hindu_fes', 'பொங்கல்', '1'),
    datetime.date(2027, 1, 16): ('hindu_fes', 'மாட்டுப் பொங்கல்', '1'),
    datetime.date(2027, 1, 26): ('gov_holiday', 'குடியரசு தினம்', '1'),
    datetime.date(2027, 12, 25): ('chirs_fes', 'கிறிஸ்துமஸ்', '1'),
}
# Hindu festivals on the generator's own Tamil months, moon days and stars: (name, Tamil month code, what the
# day is, days after it, holiday). The day is the first from the month's start that has ('day', Tamil day),
# ('moon', day of the 29.53-day cycle: 0 அமாவாசை, 3 சதுர்த்தி, 15 பௌர்ணமி, 22 தேய்பிறை அஷ்டமி, 28 சதுர்த்தசி)
# or ('star', star code).
HINDU_FESTIVALS = [
    ('காணும் பொங்கல்', '10', ('day', 3), 0, '1'), ('தைப்பூசம்', '10', ('star', 8), 0, '1'),
    ('தை அமாவாசை', '10', ('moon', 0), 0, '0'), ('மகா சிவராத்திரி', '11', ('moon', 28), 0, '0'),
    ('பங்குனி உத்திரம்', '12', ('star', 12), 0, '0'), ('தமிழ்ப் புத்தாண்டு', '1', ('day', 1), 0, '1'),
    ('சித்ரா பௌர்ணமி', '1', ('moon', 15), 0, '0'), ('வைகாசி விசாகம்', '2', ('star', 16), 0, '0'),
    ('ஆடிப்பெருக்கு', '4', ('day', 18), 0, '0'), ('ஆடி அமாவாசை', '4', ('moon', 0), 0, '0'),
    ('விநாயகர் சதுர்த்தி', '5', ('moon', 3), 0, '1'), ('கிருஷ்ண ஜெயந்தி', '5', ('moon', 22), 0, '1'),
    ('மகாளய அமாவாசை', '6', ('moon', 0), 0, '0'), ('ஆயுத பூஜை', '6', ('moon', 0), 9, '1'),
    ('விஜயதசமி', '6', ('moon', 0), 10, '1'), ('தீபாவளி', '7', ('moon', 28), 0, '1'),
    ('கார்த்திகை தீபம்', '8', ('star', 3), 0, '0'), ('வைகுண்ட ஏகாதசி', '9', ('moon', 10), 0, '0'),
    ('ஆருத்ரா தரிசனம்', '9', ('star', 6), 0, '0')]
# Muslim festivals on the tabular Hijri calendar: (name, Hijri month, day); each a holiday.
MUSLIM_FESTIVALS = [('ரம்ஜான்', 10, 1), ('பக்ரீத்', 12, 10), ('முஹர்ரம்', 1, 10), ('மிலாடி நபி', 3, 12)]
HIJRI_EPOCH = datetime.date(622, 7, 19)  # 1 Muharram 1 AH (civil epoch, proleptic Gregorian)
# Government holidays on fixed days (month, day, name); the festivals above that are holidays join them.
GOV_HOLIDAYS = [(4, 14, 'அம்பேத்கர் பிறந்த நாள்'), (5, 1, 'மே தினம்'), (8, 15, 'சுதந்திர தினம்'),
                (10, 2, 'காந்தி ஜெயந்தி')]


def hijri_to_date(year, month, day):
    """The tabular (arithmetic) Hijri calendar: 30-year cycles of 10631 days, odd months 30 days and even 29."""
    return HIJRI_EPOCH + datetime.timedelta(days=(year - 1) * 354 + (3 + 11 * year) // 30 + (59 * (month - 1) + 1) // 2 + day - 1)


def easter(y):
    """Easter Sunday of Gregorian year y (the anonymous Gregorian computus)."""
    a, b, c = y % 19, y // 100, y % 100
    h = (19 * a + b - b // 4 - (8 * b + 13) // 25 + 15) % 30
    l = (32 + 2 * (b % 4) + 2 * (c // 4) - h - c % 4) % 7
    m = (a + 11 * h + 22 * l) // 451
    return datetime.date(y, (h + l - 7 * m + 114) // 31, (h + l - 7 * m + 114) % 31 + 1)


def all_festivals():
    """date -> ({column: [names]}, leave flag) for FIRST..LAST, from the lists above."""
    out = {}

    def add(d, col, name, leave):
        if FIRST <= d <= LAST:
            cols, old = out.get(d, ({}, '0'))
            cols.setdefault(col, []).append(name)
            out[d] = (cols, '1' if leave == '1' else old)

    for d, (col, name, leave) in sorted(FESTIVALS.items()):
        add(d, col, name, leave)
    for name, code, (kind, n), after, leave in HINDU_FESTIVALS:
        for start, c in TAMIL_MONTH_STARTS:
            if c != code:
                continue
            d = start
            while {'day': (d - start).days + 1, 'moon': int(moon_age(d)), 'star': moon_star(d)}[kind] != n:
                d += datetime.timedelta(days=1)
            add(d + datetime.timedelta(days=after), 'hindu_fes', name, leave)
    for hy in range(1446, 1451):
        for name, m, day in MUSLIM_FESTIVALS:
            add(hijri_to_date(hy, m, day), 'muslim_fes', name, '1')
    for y in (int(y) for y in YEARS):
        add(easter(y) - datetime.timedelta(days=2), 'chirs_fes', 'புனித வெள்ளி', '1')
        add(easter(y), 'chirs_fes', 'ஈஸ்டர்', '0')
        for m, day, name in GOV_HOLIDAYS:
            add(datetime.date(y, m, day), 'gov_holiday', name, '1')
    for d, (cols, leave) in out.items():  # the government list also names each festival holiday
        if leave == '1':
            for col in ('hindu_fes', 'muslim_fes', 'chirs_fes'):
                cols.setdefault('gov_holiday', []).extend(cols.get(col, []))
    return out


# The porutham rules, star index 0 (அஸ்வினி) .. 26 (ரேவதி); the rasi of a star is RASI_OF_STAR.
RASI_OF_STAR = [i * 12 // 27 for i in range(27)]
GANA = 'DMRMDMDDRRMMDRDRDRRMMDRRMMD'  # Deva, Manushya, Rakshasa
YONI = ['horse', 'elephant', 'goat', 'serpent', 'serpent', 'dog', 'cat', 'goat', 'cat', 'rat', 'rat', 'cow',
        'buffalo', 'tiger', 'buffalo', 'tiger', 'deer', 'deer', 'dog', 'monkey', 'mongoose', 'monkey', 'lion',
        'horse', 'lion', 'cow', 'elephant']
YONI_ENEMIES = [{'horse', 'buffalo'}, {'elephant', 'lion'}, {'goat', 'monkey'}, {'serpent', 'mongoose'},
                {'dog', 'deer'}, {'cat', 'rat'}, {'cow', 'tiger'}]
# lord of each rasi: Mars, Venus, Mercury, Moon, Sun, Mercury, Venus, Mars, Jupiter, Saturn, Saturn, Jupiter
RASI_LORD = ['Ma', 'Ve', 'Me', 'Mo', 'Su', 'Me', 'Ve', 'Ma', 'Ju', 'Sa', 'Sa', 'Ju']
LORD_ENEMIES = {'Su': {'Ve', 'Sa'}, 'Mo': set(), 'Ma': {'Me'}, 'Me': {'Mo'}, 'Ju': {'Me', 'Ve'},
                'Ve': {'Su', 'Mo'}, 'Sa': {'Su', 'Mo', 'Ma'}}
VASYA = [{4, 7}, {3, 6}, {5}, {7, 8}, {9}, {1, 11}, {9}, {3, 5}, {11}, {0, 10}, {0}, {9}]  # bride's rasi -> groom's
RAJJU = [0, 1, 2, 3, 4, 3, 2, 1, 0]  # foot, hip, navel, neck, head over each run of nine stars
VEDHAI = [{0, 17}, {1, 16}, {2, 15}, {3, 14}, {5, 21}, {6, 20}, {7, 19}, {8, 18}, {9, 26}, {10, 25}, {11, 24},
          {12, 23}, {4, 13}, {4, 22}, {13, 22}]
NADI = [0, 1, 2, 2, 1, 0]  # Aadi, Madhya, Anthya over each run of six stars
MILKY_TREE_STARS = {2, 7, 9, 17, 20, 21, 26}  # அத்தி, அரசு, ஆல், பராய், பலா, எருக்கு, இலுப்பை


def porutham(g, b):
    """(mark, twelve digits) for bride's star g and groom's star b, digits in PoruthamLabels' order: dina, gana,
    mahendra, stree dheerga, yoni, rasi, rasi adhipathi, vasya, rajju, vedhai, nadi, vruksha. mark is the grade
    that the screens name (Mat_Porutham_view's scale): 0 none (rajju or vedhai fails, or under five agree),
    1 middling .. 4 best by the count."""
    n = (b - g) % 27 + 1  # the groom's star counted from the bride's
    rg, rb = RASI_OF_STAR[g], RASI_OF_STAR[b]
    r = (rb - rg) % 12 + 1
    lg, lb = RASI_LORD[rg], RASI_LORD[rb]
    ok = [n % 9 in (0, 2, 4, 6, 8),
          GANA[g] == GANA[b] or {GANA[g], GANA[b]} == {'D', 'M'},
          n in (4, 7, 10, 13, 16, 19, 22, 25),
          n > 13,
          {YONI[g], YONI[b]} not in YONI_ENEMIES,
          r in (1, 3, 4, 7, 10, 11),
          lg == lb or (lb not in LORD_ENEMIES[lg] and lg not in LORD_ENEMIES[lb]),
          rb in VASYA[rg] or rg in VASYA[rb],
          RAJJU[g % 9] != RAJJU[b % 9],
          {g, b} not in VEDHAI,
          NADI[g % 6] != NADI[b % 6],
          b in MILKY_TREE_STARS]
    digits = ''.join('1' if x else '0' for x in ok)
    total = digits.count('1')
    mark = '0' if not ok[8] or not ok[9] or total < 5 else str(min(4, (total - 3) // 2))
    return mark, digits


def key(d):
    return '%d-%d-%d' % (d.day, d.month, d.year)


def weekday_code(d):
    return str((d.weekday() + 1) % 7 + 1)  # Monday=0 -> "2", Sunday=6 -> "1"


def tamil_month(d):
    start, code = [(s, c) for s, c in TAMIL_MONTH_STARTS if s <= d][-1]
    return code, str((d - start).days + 1)


def tamil_year(d):
    # the Tamil year turns with Chithirai (month code '1', mid-April)
    return 'விசுவாவசு' if d < datetime.date(2026, 4, 14) else 'பராபவ' if d < datetime.date(2027, 4, 14) else 'பிலவங்க'


def moon_age(d):
    return ((d - NEW_MOON).days % LUNATION + LUNATION) % LUNATION


def moon_star(d):
    """The day's star code 1 (அஸ்வினி) .. 27 from the moon's mean sidereal motion, each star 1/27 of its cycle."""
    return int((d - ASWINI).days % SIDEREAL_MONTH / SIDEREAL_MONTH * 27) + 1


def days():
    d = FIRST
    while d <= LAST:
        yield d
        d += datetime.timedelta(days=1)


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    db = sqlite3.connect(OUT)
    c = db.cursor()
    c.execute('PRAGMA page_size = 1024')
    c.executescript('''
    CREATE TABLE android_metadata (locale TEXT);
    CREATE TABLE main_table (id INTEGER PRIMARY KEY, date TEXT, day TEXT, month TEXT, year TEXT, weekday TEXT,
      tam_day TEXT, tam_month TEXT, tam_year TEXT, nallanerem_m TEXT, nallanerem_e TEXT, laknam TEXT, laknam_time TEXT,
      astami TEXT, navami TEXT, kariday TEXT);
    CREATE TABLE main_table1 (id INTEGER PRIMARY KEY, date TEXT, day_type TEXT, thiti TEXT, star TEXT, yokam TEXT,
      chanthran TEXT, pirai TEXT, quote TEXT, importantday TEXT, imp_days TEXT, hindu_fes TEXT, muslim_fes TEXT,
      chirs_fes TEXT, gov_holiday TEXT, leave_flag TEXT);
    CREATE TABLE main_table2 (id INTEGER PRIMARY KEY, date TEXT, quote TEXT, importantday TEXT, imp_days TEXT,
      imp_day TEXT, hindu_fes TEXT, muslim_fes TEXT, chirs_fes TEXT, gov_holiday TEXT, leave_flag TEXT);
    CREATE TABLE virathaday (id INTEGER PRIMARY KEY, date TEXT, viratham TEXT, time TEXT);
    CREATE TABLE rasi_table (id INTEGER PRIMARY KEY, date TEXT, %s);
    CREATE TABLE kalangal (id INTEGER PRIMARY KEY, weekday TEXT, year TEXT, ragu TEXT, kuligai TEXT, emakandam TEXT,
      soolam TEXT, parikaram TEXT);
    CREATE TABLE gowri_neram (id INTEGER PRIMARY KEY, date TEXT, gowri_m TEXT, gowri_e TEXT, sooriya_r TEXT, karanam TEXT);
    CREATE TABLE yogam_karanam (id INTEGER PRIMARY KEY, date TEXT, yogam TEXT, karanam TEXT, time TEXT);
    CREATE TABLE kocharam (date TEXT, %s, note1 TEXT, note2 TEXT, note3 TEXT, note4 TEXT, note5 TEXT, note6 TEXT, note7 TEXT);
    CREATE TABLE moogurtham_table (id INTEGER PRIMARY KEY, date TEXT, thethi TEXT, star TEXT, yokam TEXT, time TEXT,
      lakknam TEXT, valrpirai TEXT);
    CREATE TABLE vasthu (id INTEGER PRIMARY KEY, day TEXT, month TEXT, year TEXT, neram TEXT, time TEXT);
    CREATE TABLE krakakalam (id INTEGER PRIMARY KEY, weekday TEXT, year TEXT, time TEXT, neram TEXT, yokam TEXT);
    CREATE TABLE panchangam (id INTEGER PRIMARY KEY, weekday TEXT, year TEXT, time TEXT, neram TEXT, parikaram TEXT);
    CREATE TABLE important_days (id INTEGER PRIMARY KEY, Date TEXT, Month TEXT, imp_day TEXT, quote TEXT);
    CREATE TABLE porutham (id INTEGER PRIMARY KEY, nid TEXT, mark TEXT, title TEXT, value TEXT);
    CREATE TABLE rasi_star (id INTEGER PRIMARY KEY, rasi TEXT, star TEXT, eng_rasi TEXT, eng_star TEXT,
      telugu_rasi TEXT, telugu_star TEXT);
    CREATE TABLE btn_iem (id INTEGER PRIMARY KEY, title TEXT, cat_id TEXT, search_key TEXT, img1 TEXT, img2 TEXT,
      is_shown INTEGER, hide TEXT);
    CREATE TABLE main_cat (id INTEGER PRIMARY KEY, catgeroy TEXT, item_count TEXT, m_shown TEXT, is_shown TEXT, cat_id TEXT);
    CREATE TABLE calendar_search (Tamil_name TEXT, English_Name TEXT, Search_Keywords TEXT, type TEXT, icon TEXT);
    ''' % (', '.join(r + ' TEXT' for r in RASI_COLUMNS), ', '.join(r + ' TEXT' for r in RASI_COLUMNS)))
    c.execute("INSERT INTO android_metadata VALUES ('en_US')")
    festivals = all_festivals()

    for d in days():
        k, wd = key(d), weekday_code(d)
        tm, td = tamil_month(d)
        age = moon_age(d)
        day_in_cycle = int(age)  # 0 அமாவாசை, 15 பௌர்ணமி: the day the fasts and festivals count
        pirai = '2' if 1 <= day_in_cycle <= 15 else '1'  # 2 வளர்பிறை (waxing) to பௌர்ணமி, 1 தேய்பிறை (waning) to அமாவாசை
        tithi = day_in_cycle % 15 + 1 if day_in_cycle % 15 else 15  # so 3 is சதுர்த்தி (4), and both moons read 15
        star_code = str(moon_star(d))
        c.execute('INSERT INTO main_table (date,day,month,year,weekday,tam_day,tam_month,tam_year,nallanerem_m,nallanerem_e,'
                  'laknam,laknam_time,astami,navami,kariday) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)',
                  (k, str(d.day), str(d.month), str(d.year), wd, td, tm, tamil_year(d), '07.45 - 08.45 AM', '04.45 - 05.45 PM',
                   str(d.month % 12 + 1), '01.30', '1' if tithi == 8 else '0', '1' if tithi == 9 else '0', '0'))
        fest = festivals.get(d)
        cols = {'hindu_fes': '-', 'muslim_fes': '-', 'chirs_fes': '-', 'gov_holiday': '-'}
        leave = '1' if wd == '1' else '0'
        if fest:
            cols.update((col, ', '.join(dict.fromkeys(names))) for col, names in fest[0].items())
            leave = fest[1] if leave == '0' else leave
        quote = 'இன்றைய சிந்தனை %s' % k
        c.execute('INSERT INTO main_table1 (date,day_type,thiti,star,yokam,chanthran,pirai,quote,importantday,imp_days,'
                  'hindu_fes,muslim_fes,chirs_fes,gov_holiday,leave_flag) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)',
                  (k, str((d - REF).days % 3 + 1), 'திதி %d' % tithi, STARS[int(star_code) - 1], 'சித்த யோகம்',
                   str((int(star_code) + 13) % 27 + 1), pirai, quote, '-', '-',
                   cols['hindu_fes'], cols['muslim_fes'], cols['chirs_fes'], cols['gov_holiday'], leave))
        c.execute('INSERT INTO main_table2 (date,quote,importantday,imp_days,imp_day,hindu_fes,muslim_fes,chirs_fes,'
                  'gov_holiday,leave_flag) VALUES (?,?,?,?,?,?,?,?,?,?)',
                  (k, quote, '-', '-', '-', cols['hindu_fes'], cols['muslim_fes'], cols['chirs_fes'], cols['gov_holiday'], leave))
        # fasting and other days (TamilCalendarLabels.getViraThamName codes): 1 அமாவாசை, 3 பௌர்ணமி,
        # 13 ஏகாதசி, 14 பிரதோஷம், 6 சஷ்டி, 15 சதுர்த்தி, 4 கிருத்திகை, 17 திருவோணம்,
        # 8 அஷ்டமி, 9 நவமி, 10 தசமி (the tithi's own number), 22 கரிநாள், 7 சங்கடஹர சதுர்த்தி (தேய்பிறை
        # சதுர்த்தி), 11 சிவராத்திரி (தேய்பிறை சதுர்த்தசி; 19 மகா சிவராத்திரி on the day of that festival),
        # 21 சுபமுகூர்த்தம் (each day of moogurtham_table, below)
        vir = []
        if day_in_cycle == 0:
            vir.append('1')
        if day_in_cycle == 15:
            vir.append('3')
        if day_in_cycle in (10, 25):
            vir.append('13')
        if day_in_cycle in (12, 27):
            vir.append('14')
        if day_in_cycle == 5:
            vir.append('6')
        if day_in_cycle == 3:
            vir.append('15')
        if day_in_cycle == 18:
            vir.append('7')
        if day_in_cycle == 28:
            vir.append('19' if 'மகா சிவராத்திரி' in cols['hindu_fes'] else '11')
        if star_code == '3':
            vir.append('4')
        if star_code == '22':
            vir.append('17')
        if tithi in (8, 9, 10):
            vir.append(str(tithi))
        if int(td) in KARINAL[tm]:
            vir.append('22')
        for v in vir:
            c.execute('INSERT INTO virathaday (date,viratham,time) VALUES (?,?,?)', (k, v, '06.00'))
        c.execute('INSERT INTO rasi_table (date,%s) VALUES (?,%s)' % (','.join(RASI_COLUMNS), ','.join('?' * 12)),
                  [k] + ['%s: %s அன்று நன்மை உண்டாகும்.' % (RASI_TAMIL[i], k) for i in range(12)])
        c.execute('INSERT INTO gowri_neram (date,gowri_m,gowri_e,sooriya_r,karanam) VALUES (?,?,?,?,?)',
                  (k, '10.45 - 11.45 AM', '01.45 - 02.45 PM', '06.32', 'பவம்'))
        c.execute('INSERT INTO yogam_karanam (date,yogam,karanam,time) VALUES (?,?,?,?)', (k, 'சித்த யோகம்', 'பவம்', '06.00'))
        boxes = ['-'] * 12
        boxes[(int(star_code) - 1) * 12 // 27] = 'சந்திரன்'  # the rasi of the moon's star, as rasi_star gives it
        boxes[8] = 'சூரியன்' if boxes[8] == '-' else boxes[8] + ',சூரியன்'
        c.execute('INSERT INTO kocharam (date,%s,note1,note2,note3,note4,note5,note6,note7) VALUES (?,%s,?,?,?,?,?,?,?)'
                  % (','.join(RASI_COLUMNS), ','.join('?' * 12)),
                  [k] + boxes + ['சந்திரன் பெயர்ச்சி %s' % k, '-', '-', '-', '-', '-', '-'])
        if d.weekday() in (2, 4) and pirai == '2':  # plain: waxing Wednesdays and Fridays
            c.execute('INSERT INTO moogurtham_table (date,thethi,star,yokam,time,lakknam,valrpirai) VALUES (?,?,?,?,?,?,?)',
                      (k, str(16 if day_in_cycle == 15 else min(tithi, 14)), star_code, 'சித்த யோகம்', '09.00 - 10.30 AM', 'மகரம்', '1'))  # 16: the app's பௌர்ணமி, on the day of its fast; the day before, 14 சதுர்த்தசி
            c.execute('INSERT INTO virathaday (date,viratham,time) VALUES (?,?,?)', (k, '21', '09.00 - 10.30 AM'))
        if d.day == 22:
            c.execute('INSERT INTO vasthu (day,month,year,neram,time) VALUES (?,?,?,?,?)',
                      (k, str(d.month), str(d.year), '10.00 - 11.30 AM', '10.00'))
        if d.year == FIRST.year:  # keyed by day and month alone: one row each
            c.execute('INSERT INTO important_days (Date,Month,imp_day,quote) VALUES (?,?,?,?)',
                      (str(d.day), str(d.month), ', '.join(dict.fromkeys(n for names in fest[0].values() for n in names)) if fest else '-', quote))

    for year in YEARS:
        for w in range(7):
            wd = str(w + 1)
            c.execute('INSERT INTO kalangal (weekday,year,ragu,kuligai,emakandam,soolam,parikaram) VALUES (?,?,?,?,?,?,?)',
                      (wd, year, RAGU[w], KULIGAI[w], EMAKANDAM[w], SOOLAM[w], str(w % 4 + 1)))
            for h in range(12):
                time = '%02d.00 - %02d.00' % (6 + h, 7 + h)
                c.execute('INSERT INTO krakakalam (weekday,year,time,neram,yokam) VALUES (?,?,?,?,?)',
                          (wd, year, time, '1', 'சித்த யோகம்' if (h + w) % 3 else 'மரண யோகம்'))
                c.execute('INSERT INTO krakakalam (weekday,year,time,neram,yokam) VALUES (?,?,?,?,?)',
                          (wd, year, time, '2', 'அமிர்த யோகம்' if (h + w) % 2 else 'சித்த யோகம்'))
                c.execute('INSERT INTO panchangam (weekday,year,time,neram,parikaram) VALUES (?,?,?,?,?)',
                          (wd, year, time, '1', str((h + w) % 8 + 1)))  # codes 1..8 (TamilCalendarLabels.getYogaName)
                c.execute('INSERT INTO panchangam (weekday,year,time,neram,parikaram) VALUES (?,?,?,?,?)',
                          (wd, year, time, '2', str((h + w + 4) % 8 + 1)))

    # rasi_star: each star with the rasi it mostly falls in (star n -> rasi (n-1)*12//27).
    for i, star in enumerate(STARS):
        r = i * 12 // 27
        c.execute('INSERT INTO rasi_star (id,rasi,star,eng_rasi,eng_star,telugu_rasi,telugu_star) VALUES (?,?,?,?,?,?,?)',
                  (i + 1, RASI_TAMIL[r], star, RASI_COLUMNS[r], 'star%d' % (i + 1), RASI_COLUMNS[r], 'star%d' % (i + 1)))
    # porutham: one row per "bride id.groom id" pair (rasi_star ids = star numbers 1..27).
    for a in range(1, 28):
        for b in range(1, 28):
            mark, digits = porutham(a - 1, b - 1)
            c.execute('INSERT INTO porutham (nid,mark,title,value) VALUES (?,?,?,?)',
                      ('%d.%d' % (a, b), mark, digits, str(digits.count('1'))))
    for i, (title, link, cat) in enumerate(BUTTONS):
        c.execute('INSERT INTO btn_iem (id,title,cat_id,search_key,img1,img2,is_shown,hide) VALUES (?,?,?,?,?,?,?,?)',
                  (i + 1, title, str(cat), title + ' ' + link.replace('_', ' ').replace('/', ' '),
                   CATEGORY_ICONS[cat - 1], CATEGORY_ICONS[cat - 1], 1, '0'))
    for i, name in enumerate(CATEGORIES):
        c.execute('INSERT INTO main_cat (catgeroy,item_count,m_shown,is_shown,cat_id) VALUES (?,?,?,?,?)',
                  (name, str(sum(1 for b in BUTTONS if b[2] == i + 1)), '1', '1', str(i + 1)))
    # calendar_search: the names that the app search finds; the smart tools (type 's_t') with the
    # icon that Dorvovia_search reads as the row's fifth column (select * gives name first, icon last).
    for name, icon in SMART_TOOLS:
        c.execute('INSERT INTO calendar_search (Tamil_name,English_Name,Search_Keywords,type,icon) VALUES (?,?,?,?,?)',
                  (name, name, name, 's_t', icon))
    db.commit()
    c.execute('VACUUM')
    db.close()
    print('wrote', os.path.normpath(OUT), os.path.getsize(OUT), 'bytes')
    # The matrimony screens' copy of the star-match table (mat_porutham.db, same ids) gets the same rows.
    mat = sqlite3.connect(MAT)
    mat.execute('DELETE FROM porutham')
    for a in range(1, 28):
        for b in range(1, 28):
            mat.execute('INSERT INTO porutham (nid,mark,title) VALUES (?,?,?)', ('%d.%d' % (a, b),) + porutham(a - 1, b - 1))
    mat.commit()
    mat.execute('VACUUM')
    mat.close()


if __name__ == '__main__':
    main()
