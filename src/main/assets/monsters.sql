CREATE TABLE Monsters (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT NOT NULL);
INSERT INTO Monsters (Id, Name) VALUES
 (1, 'Sparkit'), (2, 'Blazewing'), (3, 'Aquaroo'), (4, 'Frostpup'), (5, 'Cragtusk'), (6, 'Azurix'),
 (7, 'Stonebeak'), (8, 'Boltram'), (9, 'Cindermole'), (10, 'Ashfang'), (11, 'Fungloom'), (12, 'Spindra');
