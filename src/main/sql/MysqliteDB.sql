-- The bundled database MysqliteDB, which BibleDbHelper copies into place on the first start.
-- The build turns this file into the asset with sqlite3.
CREATE TABLE OldTestament (_id INTEGER PRIMARY KEY, Book TEXT, Chapters INTEGER);
INSERT INTO OldTestament (Book, Chapters) VALUES
 ('Genesis', 50), ('Exodus', 40), ('Leviticus', 27), ('Numbers', 36), ('Deuteronomy', 34),
 ('Joshua', 24), ('Judges', 21), ('Ruth', 4), ('1 Samuel', 31), ('2 Samuel', 24),
 ('1 Kings', 22), ('2 Kings', 25), ('1 Chronicles', 29), ('2 Chronicles', 36), ('Ezra', 10),
 ('Nehemiah', 13), ('Esther', 10), ('Job', 42), ('Psalms', 150), ('Proverbs', 31),
 ('Ecclesiastes', 12), ('Song of Songs', 8), ('Isaiah', 66), ('Jeremiah', 52), ('Lamentations', 5),
 ('Ezekiel', 48), ('Daniel', 12), ('Hosea', 14), ('Joel', 3), ('Amos', 9),
 ('Obadiah', 1), ('Jonah', 4), ('Micah', 7), ('Nahum', 3), ('Habakkuk', 3),
 ('Zephaniah', 3), ('Haggai', 2), ('Zechariah', 14), ('Malachi', 4);

CREATE TABLE NewTestament (_id INTEGER PRIMARY KEY, Book TEXT, Chapters INTEGER);
INSERT INTO NewTestament (Book, Chapters) VALUES
 ('Matthew', 28), ('Mark', 16), ('Luke', 24), ('John', 21), ('Acts', 28),
 ('Romans', 16), ('1 Corinthians', 16), ('2 Corinthians', 13), ('Galatians', 6), ('Ephesians', 6),
 ('Philippians', 4), ('Colossians', 4), ('1 Thessalonians', 5), ('2 Thessalonians', 3), ('1 Timothy', 6),
 ('2 Timothy', 4), ('Titus', 3), ('Philemon', 1), ('Hebrews', 13), ('James', 5),
 ('1 Peter', 5), ('2 Peter', 3), ('1 John', 5), ('2 John', 1), ('3 John', 1),
 ('Jude', 1), ('Revelation', 22);

-- Every chapter in order; the k-th (from 0) at the 12-hour time k mod 720, so a time holds one or
-- two chapters: the first is the morning's, the last the afternoon's.
CREATE TABLE TimeToBibleChapter (_id INTEGER PRIMARY KEY, time TEXT, chapter TEXT);
WITH RECURSIVE
 books(ord, Book, Chapters) AS (
  SELECT _id, Book, Chapters FROM OldTestament
  UNION ALL SELECT _id + (SELECT count(*) FROM OldTestament), Book, Chapters FROM NewTestament),
 chapters(ord, Book, n, Chapters) AS (
  SELECT ord, Book, 1, Chapters FROM books
  UNION ALL SELECT ord, Book, n + 1, Chapters FROM chapters WHERE n < Chapters)
INSERT INTO TimeToBibleChapter (_id, time, chapter)
SELECT k + 1, printf('%02d:%02d', k % 720 / 60, k % 60), chapter
FROM (SELECT row_number() OVER (ORDER BY ord, n) - 1 AS k, Book || ' ' || n AS chapter FROM chapters);

CREATE TABLE BibleVersions (_id INTEGER PRIMARY KEY, Version TEXT, VersionDescription TEXT);
INSERT INTO BibleVersions (Version, VersionDescription) VALUES
 ('NIV', 'New International Version'), ('KJV', 'King James Version'),
 ('ESV', 'English Standard Version'), ('NKJV', 'New King James Version'),
 ('NLT', 'New Living Translation'), ('NASB', 'New American Standard Bible');

CREATE TABLE History (_id INTEGER PRIMARY KEY, Passage TEXT, BibleVersion TEXT, TimeText TEXT,
 Date TEXT, Checked INTEGER DEFAULT 0);
CREATE TABLE WebInfo (_id INTEGER PRIMARY KEY, Passage TEXT, Version TEXT);

CREATE TABLE Settings (_id INTEGER PRIMARY KEY, Name TEXT, Txt1 TEXT, Num1 INTEGER, Txt2 TEXT,
 Num2 INTEGER, Txt3 TEXT, Num3 INTEGER);
INSERT INTO Settings (Name, Num1) VALUES ('HistoryRowLimit', 100);
