#!/usr/bin/env python3
"""Builds src/main/assets/tamilsms.db, the bundled greetings database that TamilSmsDatabaseHelper
copies, in its plainest working form: the one table the greetings screens query, with a few plain
messages (written here) in each of the eleven categories that app/sms/BaseCategoryFragment lists,
under the sub-categories that SubCategoryBottomSheet lists and BaseGridFragment and Main_Tamil_sms1
ask by (CATEGORY, SUB_CATEGORY, TYPE 'txt' for the Text column, 'img' for an IMAGES file name).

Run: python3 tools/make_tamilsms_db.py   (from the project root)
"""
import os
import sqlite3

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'tamilsms.db')

# (CATEGORY, SUB_CATEGORY, TYPE, Text, IMAGES)
ROWS = [
    ('GREETINGS', 'காலை வணக்கம்', 'txt', 'இனிய காலை வணக்கம்!', ''),
    ('GREETINGS', 'காலை வணக்கம்', 'txt', 'இந்த நாள் இனிய நாளாகட்டும்', ''),
    ('GREETINGS', 'காலை வணக்கம்', 'img', '', 'morning1.jpg'),
    ('GREETINGS', 'இரவு வணக்கம்', 'txt', 'இனிய இரவு வணக்கம்', ''),
    ('WISHES', 'பிறந்தநாள்', 'txt', 'இனிய பிறந்தநாள் வாழ்த்துகள்', ''),
    ('WISHES', 'திருமணம்', 'txt', 'இனிய திருமண வாழ்த்துகள்! இணைந்த வாழ்வு இனிதாகட்டும்.', ''),
    ('WISHES', 'திருமணம்', 'txt', 'Happy married life to you both!', ''),
    ('FESTIVALS', 'பொங்கல்', 'txt', 'இனிய பொங்கல் வாழ்த்துகள்! வீடெங்கும் மகிழ்ச்சி பொங்கட்டும்.', ''),
    ('FESTIVALS', 'பொங்கல்', 'txt', 'Happy Pongal to you and your family!', ''),
    ('FESTIVALS', 'தீபாவளி', 'txt', 'தீபங்கள் ஒளிர, மனங்கள் மகிழ, இனிய தீபாவளி வாழ்த்துகள்!', ''),
    ('GOD', 'பிரார்த்தனை', 'txt', 'இறைவன் அருளால் இந்த நாள் நலமாக அமையட்டும்.', ''),
    ('GOD', 'பிரார்த்தனை', 'txt', 'May God bless you with peace and good health.', ''),
    ('LEADERS POETRY', 'நாட்டுப்பற்று', 'txt', 'நாட்டுக்காக உழைத்த தலைவர்களை என்றும் நினைவில் கொள்வோம்.', ''),
    ('LEADERS POETRY', 'நாட்டுப்பற்று', 'txt', 'எங்கள் மண், எங்கள் மொழி, எங்கள் பெருமை.', ''),
    ('LEADERS QUOTES', 'உழைப்பு', 'txt', 'உழைப்பே உயர்வுக்கு வழி.', ''),
    ('LEADERS QUOTES', 'உழைப்பு', 'txt', 'Work done today is success tomorrow.', ''),
    ('LOVE', 'அன்பு', 'txt', 'உன் புன்னகையே என் நாளின் ஒளி.', ''),
    ('LOVE', 'அன்பு', 'txt', 'பகிர்ந்த அன்பு பெருகும்.', ''),
    ('POETRY', 'வாழ்க்கை', 'txt', 'ஒவ்வொரு விடியலும் ஒரு புதிய பக்கம்; அழகாக எழுதுவோம்.', ''),
    ('POETRY', 'வாழ்க்கை', 'txt', 'சிறு சிறு மகிழ்ச்சிகளே பெரிய வாழ்க்கை.', ''),
    ('NATURE', 'மழை', 'txt', 'மழைத் துளிகள் மண்ணுக்குச் சொல்லும் வாழ்த்து.', ''),
    ('NATURE', 'மரங்கள்', 'txt', 'மரம் வளர்ப்போம், மழை பெறுவோம்.', ''),
    ('QUOTES', 'தன்னம்பிக்கை', 'txt', 'முயற்சி செய்பவருக்குத் தோல்வி ஒரு பாடம் மட்டுமே.', ''),
    ('QUOTES', 'தன்னம்பிக்கை', 'txt', 'Believe in yourself and begin today.', ''),
    ('OTHERS', 'நன்றி', 'txt', 'உங்கள் உதவிக்கு மனமார்ந்த நன்றி.', ''),
    ('OTHERS', 'நன்றி', 'txt', 'Thank you for being there for me.', ''),
]


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.execute('CREATE TABLE tamilsms (id integer primary key, CATEGORY text, SUB_CATEGORY text, TYPE text, Text text, IMAGES text)')
    db.executemany('INSERT INTO tamilsms (CATEGORY, SUB_CATEGORY, TYPE, Text, IMAGES) VALUES (?, ?, ?, ?, ?)', ROWS)
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    main()
