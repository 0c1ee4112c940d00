# The database updates GetUpdate hands out: id, schema version, one SQL statement.
1 7 INSERT INTO University (CityID, Caption) VALUES (6, 'GAZİ ÜNİVERSİTESİ')
2 7 INSERT INTO Food (CityID, Caption) VALUES (6, 'ANKARA SİMİDİ')
