CREATE TABLE categories (id INTEGER PRIMARY KEY, title TEXT, name TEXT, icon TEXT, position INTEGER NOT NULL DEFAULT 0);
CREATE TABLE posts (id INTEGER PRIMARY KEY, author TEXT, title TEXT, excerpt TEXT, content TEXT, image TEXT,
  audio TEXT, date TEXT, category_id INTEGER NOT NULL DEFAULT 0, views INTEGER NOT NULL DEFAULT 0,
  likes INTEGER NOT NULL DEFAULT 0, rating INTEGER NOT NULL DEFAULT 0, position INTEGER NOT NULL DEFAULT 0, type TEXT);
INSERT INTO categories (id, title, name, icon, position) VALUES
  (1, 'Poems', 'Short poems of love', 'poems.png', 3),
  (2, 'Letters', '', 'http://example.com/images/letters.png', 3),
  (3, 'Songs', 'Songs to listen to and watch', 'songs.png', 2),
  (4, 'Stories', 'Stories', 'stories.png', 0);
INSERT INTO posts (id, author, title, excerpt, content, image, audio, date, category_id, views, likes, rating, position, type) VALUES
  (1, 'The first letter', '<b>My love</b>
you are the moon over the Nile', 'poem.png', '', 'Written in Khartoum', '', '2019-01-05', 1, 0, 1, 0, 0, 'Love moon night'),
  (2, '', '<i>Nile</i> evening
the river carries my words', '', '', '', '', '2019-01-06', 1, 0, 1, 0, 0, 'nile river love'),
  (3, 'Rain', '<p>Rain on the roof</p>', 'http://example.com/images/rain.jpg', '', '', '', '2019-01-07', 1, 1, 1, 1, 1, 'rain'),
  (4, 'Letter from afar', 'I write to you from a far city.', 'letter.png', '', '', '', '2019-02-01', 2, 0, 2, 1, 0, 'letter LOVE distance'),
  (5, '', '', '', '', '', '', '2019-02-02', 2, 0, 2, 0, 0, 'letter'),
  (6, 'Morning letter', 'Good morning, my heart.', '', '', '', '', '2019-02-03', 2, 1, 2, 0, 1, 'morning'),
  (7, 'A song', 'The words of the song.', '', '', 'Sung at weddings', 'song.wav', '2019-03-01', 3, 0, 3, 0, 0, 'song love'),
  (8, 'Video song', '', '', 'v1d3o_Id_01', '', '', '2019-03-02', 3, 0, 3, 0, 0, 'video song');
