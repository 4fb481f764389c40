-- Bundled sample recipe database (schema version 9). Built by: sqlite3 -bail db < prymatdb.sql
BEGIN TRANSACTION;
CREATE TABLE DB_VERSION (ID INTEGER PRIMARY KEY, VERSION INTEGER);
CREATE TABLE RECIPE (IS_FAVOURITE TEXT, ID INTEGER PRIMARY KEY AUTOINCREMENT, EXT_ID INTEGER, NAME TEXT, CATEGORY TEXT, COST TEXT, CUISINE_TYPE TEXT, PEOPLE TEXT, QUICKNESS TEXT, DIFFICULTY TEXT, CALORIFIC_VALUE TEXT, DESCRIPTION TEXT, MAIN_PHOTO_URL TEXT, AUTHOR TEXT, IS_GRILL TEXT, IS_VEGETARIAN TEXT, IS_STEP_BY_STEP INTEGER);
CREATE TABLE RECIPE_STEP (ID INTEGER PRIMARY KEY AUTOINCREMENT, RECIPE_ID INTEGER, NUMBER INTEGER, DESCRIPTION TEXT, PHOTO_URL TEXT);
CREATE TABLE RECIPE_PHOTO (ID INTEGER PRIMARY KEY AUTOINCREMENT, RECIPE_ID INTEGER, PHOTO_URL TEXT);
CREATE TABLE RECIPE_INGREDIENT (ID INTEGER PRIMARY KEY AUTOINCREMENT, RECIPE_ID INTEGER, INGREDIENT_ID INTEGER, UNIT TEXT, AMOUNT TEXT);
CREATE TABLE INGREDIENT (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT);
CREATE VIRTUAL TABLE RECIPE_SEARCH USING fts3(NAME, INGREDIENTS);
INSERT INTO DB_VERSION (ID, VERSION) VALUES (1, 9);
INSERT INTO INGREDIENT (ID, NAME) VALUES
(1,'mąka'),
(2,'mleko'),
(3,'jajka'),
(4,'olej'),
(5,'sól'),
(6,'ziemniaki'),
(7,'kiełbasa'),
(8,'cebula'),
(9,'pieprz'),
(10,'pierś z kurczaka'),
(11,'oliwa z oliwek'),
(12,'czosnek'),
(13,'miód'),
(14,'makaron'),
(15,'mięso mielone'),
(16,'pomidor'),
(17,'koncentrat pomidorowy'),
(18,'ryż'),
(19,'krewetki'),
(20,'ogórek zielony'),
(21,'cebula czerwona'),
(22,'ser feta'),
(23,'jabłka'),
(24,'masło'),
(25,'cukier'),
(26,'proszek do pieczenia'),
(27,'jogurt naturalny'),
(28,'curry'),
(29,'kostka rosołowa'),
(30,'chleb'),
(31,'ser żółty'),
(32,'łosoś'),
(33,'koperek'),
(34,'cytryna'),
(35,'fasola czerwona'),
(36,'papryka'),
(37,'natka pietruszki');
-- 101 Naleśniki na mleku
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',1,101,'Naleśniki na mleku','BREAKFAST','COST_CHEAP','POLISH','THREE_FOUR','QUICK','EASY','CAL_MEDIUM',
 'Cienkie, delikatne naleśniki na mleku. Najlepsze z dżemem, twarogiem albo owocami.','http://photos.example/recipe/101/w#width#h#height#m#mode#.png','Anna Kowalska','N','Y',1);
INSERT INTO RECIPE_STEP (RECIPE_ID, NUMBER, DESCRIPTION, PHOTO_URL) VALUES
(101,0,'Naleśniki na mleku – proste ciasto z trzech podstawowych składników.','http://photos.example/recipe/101/step0/w#width#h#height#m#mode#.png'),
(101,1,'Mąkę wsyp do miski, dodaj jajka, mleko i szczyptę soli. Zmiksuj na gładkie ciasto i odstaw na 15 minut.','http://photos.example/recipe/101/step1/w#width#h#height#m#mode#.png'),
(101,2,'Patelnię posmaruj olejem, wlej chochelkę ciasta i smaż naleśnik z obu stron na złoty kolor.','http://photos.example/recipe/101/step2/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (101,'http://photos.example/recipe/101/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (101,1,'g','250'),(101,2,'ml','500'),(101,3,'szt.','2'),(101,4,'łyżki','2'),(101,5,'szczypta','1');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (101,'Nalesniki na mleku','maka mleko jajka olej sol  maki  mleka  jajko  jaj  jajek  oleju  soli  solą   CATBREAKFAST CSTCOST_CHEAP CUIPOLISH PPLTHREE_FOUR TIMQUICK DIFEASY CALCAL_MEDIUM PARAM_VEG  STEP_BY_STEP ');
-- 102 Pieczone ziemniaki z kiełbasą
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('Y',2,102,'Pieczone ziemniaki z kiełbasą','DINNER','COST_CHEAP','POLISH','FIVE_MORE','LONG','EASY','CAL_HIGH',
 'Sycące danie z jednej blachy. <b>Ziemniaki</b> pokrój w ćwiartki, wymieszaj z kiełbasą, cebulą i olejem, posól i piecz około <b>50 minut</b> w 200°C.','http://photos.example/recipe/102/w#width#h#height#m#mode#.png','Marek Nowak','N','N',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (102,'http://photos.example/recipe/102/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (102,6,'kg','1,5'),(102,7,'g','500'),(102,8,'szt.','2'),(102,4,'łyżki','4'),(102,5,'łyżeczka','1'),(102,9,NULL,NULL);
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (102,'Pieczone ziemniaki z kielbasa','ziemniaki kielbasa cebula olej sol pieprz  ziemniak  ziemniakow  kielbasy  kielbasek  cebuli  cebul  oleju  soli  solą  pieprzu  pieprzem   CATDINNER CSTCOST_CHEAP CUIPOLISH PPLFIVE_MORE TIMLONG DIFEASY CALCAL_HIGH  ');
-- 103 Grillowana pierś z kurczaka
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',3,103,'Grillowana pierś z kurczaka','DINNER','COST_MEDIUM','OTHER','ONE_TWO','QUICK','EASY','CAL_LOW',
 'Pierś natrzyj marynatą z oliwy, czosnku i miodu, odstaw na pół godziny, a potem grilluj po 6 minut z każdej strony.','http://photos.example/recipe/103/w#width#h#height#m#mode#.png','Katarzyna Wiśniewska','Y','N',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (103,'http://photos.example/recipe/103/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (103,10,'szt.','2'),(103,11,'łyżki','3'),(103,12,'ząbki','2'),(103,13,'łyżka','1'),(103,5,'łyżeczki','0,5');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (103,'Grillowana piers z kurczaka','piers z kurczaka oliwa oliwek czosnek miod sol  piersi z kurczaka piers kurczaka piersi kurczaka pierszkurczaka oliwy oliwazoliwek oliwa z oliwek  czosnku  miodu  soli  solą   CATDINNER CSTCOST_MEDIUM CUIOTHER PPLONE_TWO TIMQUICK DIFEASY CALCAL_LOW PARAM_GRILL  ');
-- 104 Spaghetti bolognese
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',4,104,'Spaghetti bolognese','DINNER','COST_MEDIUM','ITALIAN','THREE_FOUR','MEDIUM','DIF_MEDIUM','CAL_HIGH',
 'Makaron z gęstym sosem pomidorowym z mięsem mielonym, duszonym na małym ogniu.','http://photos.example/recipe/104/w#width#h#height#m#mode#.png','Tomasz Zieliński','N','N',1);
INSERT INTO RECIPE_STEP (RECIPE_ID, NUMBER, DESCRIPTION, PHOTO_URL) VALUES
(104,0,'Spaghetti bolognese – domowy sos mięsny gotowy w niecałą godzinę.','http://photos.example/recipe/104/step0/w#width#h#height#m#mode#.png'),
(104,1,'Cebulę i czosnek posiekaj i zeszklij. Dodaj mięso mielone i smaż, aż się zrumieni.','http://photos.example/recipe/104/step1/w#width#h#height#m#mode#.png'),
(104,2,'Dodaj pokrojone pomidory i koncentrat, duś 30 minut. Podawaj z ugotowanym makaronem.','http://photos.example/recipe/104/step2/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (104,'http://photos.example/recipe/104/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (104,14,'g','400'),(104,15,'g','500'),(104,16,'szt.','4'),(104,8,'szt.','1'),(104,12,'ząbki','2'),(104,17,'łyżki','2');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (104,'Spaghetti bolognese','makaron mieso mielone pomidor cebula czosnek koncentrat pomidorowy  miesa mielonego miesomielone koncentratu pomidorowego koncentratpomidorowy makaronu  pomidorow  pomidory  cebuli  cebul  czosnku   CATDINNER CSTCOST_MEDIUM CUIITALIAN PPLTHREE_FOUR TIMMEDIUM DIFDIF_MEDIUM CALCAL_HIGH  STEP_BY_STEP ');
-- 105 Paella z kurczakiem
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',5,105,'Paella z kurczakiem','DINNER','COST_EXPENSIVE','SPANISH','FIVE_MORE','LONG','HARD','CAL_MEDIUM',
 'Ryż duszony z kurczakiem, krewetkami i pomidorami na dużej patelni, aż wchłonie cały bulion.','http://photos.example/recipe/105/w#width#h#height#m#mode#.png','Ewa Lewandowska','N','N',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (105,'http://photos.example/recipe/105/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (105,18,'g','400'),(105,10,'g','500'),(105,19,'g','300'),(105,16,'szt.','2'),(105,12,'ząbki','3'),(105,11,'łyżki','4');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (105,'Paella z kurczakiem','ryz piers z kurczaka krewetki pomidor czosnek oliwa oliwek  piersi z kurczaka piers kurczaka piersi kurczaka pierszkurczaka oliwy oliwazoliwek ryzu  pomidorow  pomidory  czosnku  oliwa z oliwek   CATDINNER CSTCOST_EXPENSIVE CUISPANISH PPLFIVE_MORE TIMLONG DIFHARD CALCAL_MEDIUM  ');
-- 106 Sałatka grecka
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',6,106,'Sałatka grecka','SUPPER','COST_MEDIUM','GREEK','THREE_FOUR','QUICK','EASY','CAL_LOW',
 'Pomidory, ogórek i czerwoną cebulę pokrój w kostkę, dodaj ser feta i skrop oliwą.','http://photos.example/recipe/106/w#width#h#height#m#mode#.png','Anna Kowalska','N','Y',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (106,'http://photos.example/recipe/106/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (106,16,'szt.','3'),(106,20,'szt.','1'),(106,21,'szt.','1'),(106,22,'g','200'),(106,11,'łyżki','3');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (106,'Salatka grecka','pomidor ogorek zielony cebula czerwona ser feta oliwa z oliwek  ogorkow zielonych ogorka zielonego ogorekzielony cebuli czerwonej cebulaczerwona oliwy oliwazoliwek pomidorow  pomidory  cebul   CATSUPPER CSTCOST_MEDIUM CUIGREEK PPLTHREE_FOUR TIMQUICK DIFEASY CALCAL_LOW PARAM_VEG  ');
-- 107 Szarlotka
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',7,107,'Szarlotka','DESSERT','COST_CHEAP','POLISH','FIVE_MORE','LONG','DIF_MEDIUM','CAL_HIGH',
 'Kruche ciasto z dużą ilością prażonych jabłek. Piecz około godziny w 180°C.','http://photos.example/recipe/107/w#width#h#height#m#mode#.png','Magdalena Kamińska','N','N',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (107,'http://photos.example/recipe/107/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (107,23,'kg','1'),(107,1,'g','300'),(107,24,'g','200'),(107,25,'g','150'),(107,3,'szt.','2'),(107,26,'łyżeczka','1');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (107,'Szarlotka','jablka maka maslo cukier jajka proszek do pieczenia  proszku do pieczenia proszekdopieczenia jablek  jablko  maki  masla  masle  cukru  jajko  jaj  jajek   CATDESSERT CSTCOST_CHEAP CUIPOLISH PPLFIVE_MORE TIMLONG DIFDIF_MEDIUM CALCAL_HIGH  ');
-- 108 Kurczak curry z ryżem
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',8,108,'Kurczak curry z ryżem','DINNER','COST_MEDIUM','INDIAN','THREE_FOUR','MEDIUM','DIF_MEDIUM','CAL_MEDIUM',
 'Kawałki kurczaka duszone z cebulą w sosie jogurtowym z curry, podane z ryżem.','http://photos.example/recipe/108/w#width#h#height#m#mode#.png','Piotr Wójcik','N','N',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (108,'http://photos.example/recipe/108/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (108,10,'g','600'),(108,18,'g','300'),(108,8,'szt.','1'),(108,27,'g','200'),(108,28,'łyżeczki','2');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (108,'Kurczak curry z ryzem','piers z kurczaka ryz cebula jogurt naturalny curry  piersi z kurczaka piers kurczaka piersi kurczaka pierszkurczaka jogurtu jogurtnaturalny ryzu  cebuli  cebul   CATDINNER CSTCOST_MEDIUM CUIINDIAN PPLTHREE_FOUR TIMMEDIUM DIFDIF_MEDIUM CALCAL_MEDIUM  ');
-- 109 Zupa cebulowa po francusku
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',9,109,'Zupa cebulowa po francusku','SUPPER','COST_CHEAP','FRENCH','THREE_FOUR','LONG','HARD','CAL_MEDIUM',
 'Długo karmelizowana cebula w bulionie, zapiekana z grzankami i serem.','http://photos.example/recipe/109/w#width#h#height#m#mode#.png','Marek Nowak','N','N',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (109,'http://photos.example/recipe/109/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (109,8,'kg','1'),(109,24,'g','50'),(109,29,'szt.','2'),(109,30,'kromki','4'),(109,31,'g','150');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (109,'Zupa cebulowa po francusku','cebula maslo kostka rosolowa chleb ser zolty  kostki rosolowej kostek rosolowych kostkarosolowa sera zoltego serzolty cebuli  cebul  masla  masle  chleba  chleby  chlebow   CATSUPPER CSTCOST_CHEAP CUIFRENCH PPLTHREE_FOUR TIMLONG DIFHARD CALCAL_MEDIUM  ');
-- 110 Łosoś pieczony z koperkiem
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',10,110,'Łosoś pieczony z koperkiem','DINNER','COST_EXPENSIVE','SCANDINAVIAN','ONE_TWO','MEDIUM','EASY','CAL_LOW',
 'Filet z łososia z masłem, koperkiem i plasterkami cytryny, pieczony 20 minut.',NULL,'Katarzyna Wiśniewska','N','N',0);
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (110,32,'g','400'),(110,24,'g','30'),(110,33,'pęczek','1'),(110,34,'szt.','1'),(110,5,'szczypta','1');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (110,'Losos pieczony z koperkiem','losos maslo koperek cytryna sol  masla  masle  soli  solą   CATDINNER CSTCOST_EXPENSIVE CUISCANDINAVIAN PPLONE_TWO TIMMEDIUM DIFEASY CALCAL_LOW  ');
-- 111 Chili con carne
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',11,111,'Chili con carne','DINNER','COST_MEDIUM','MEXICAN','FIVE_MORE','LONG','DIF_MEDIUM','CAL_HIGH',
 'Pikantny gulasz z mięsa mielonego z czerwoną fasolą, papryką i koncentratem pomidorowym.','http://photos.example/recipe/111/w#width#h#height#m#mode#.png','Tomasz Zieliński','N','N',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (111,'http://photos.example/recipe/111/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (111,15,'g','500'),(111,35,'g','400'),(111,17,'łyżki','3'),(111,8,'szt.','1'),(111,36,'szt.','1');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (111,'Chili con carne','mieso mielone fasola czerwona koncentrat pomidorowy cebula papryka  miesa mielonego miesomielone koncentratu pomidorowego koncentratpomidorowy cebuli  cebul   CATDINNER CSTCOST_MEDIUM CUIMEXICAN PPLFIVE_MORE TIMLONG DIFDIF_MEDIUM CALCAL_HIGH  ');
-- 112 Kotleciki kofta z sosem jogurtowym
INSERT INTO RECIPE (IS_FAVOURITE, ID, EXT_ID, NAME, CATEGORY, COST, CUISINE_TYPE, PEOPLE, QUICKNESS, DIFFICULTY, CALORIFIC_VALUE, DESCRIPTION, MAIN_PHOTO_URL, AUTHOR, IS_GRILL, IS_VEGETARIAN, IS_STEP_BY_STEP) VALUES ('N',12,112,'Kotleciki kofta z sosem jogurtowym','SUPPER','COST_MEDIUM','TURKISH','THREE_FOUR','MEDIUM','DIF_MEDIUM','CAL_MEDIUM',
 'Podłużne kotleciki z mięsa mielonego z natką pietruszki, podane z czosnkowym sosem jogurtowym.','http://photos.example/recipe/112/w#width#h#height#m#mode#.png','Ewa Lewandowska','N','N',0);
INSERT INTO RECIPE_PHOTO (RECIPE_ID, PHOTO_URL) VALUES (112,'http://photos.example/recipe/112/w#width#h#height#m#mode#.png');
INSERT INTO RECIPE_INGREDIENT (RECIPE_ID, INGREDIENT_ID, UNIT, AMOUNT) VALUES (112,15,'g','500'),(112,8,'szt.','1'),(112,37,'pęczek','1'),(112,27,'g','200'),(112,12,'ząbek','1');
INSERT INTO RECIPE_SEARCH (docid, NAME, INGREDIENTS) VALUES (112,'Kotleciki kofta z sosem jogurtowym','mieso mielone cebula natka pietruszki jogurt naturalny czosnek  miesa mielonego miesomielone natki pietruszki natkapietruszki jogurtu jogurtnaturalny cebuli  cebul  czosnku   CATSUPPER CSTCOST_MEDIUM CUITURKISH PPLTHREE_FOUR TIMMEDIUM DIFDIF_MEDIUM CALCAL_MEDIUM  ');
COMMIT;
