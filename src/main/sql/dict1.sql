-- Traffic rules reference (dict1.db), written for this project: a few sections of each kind.
-- Tables are created exactly as DB_DatabasePdd_Impl creates them; Room opens the file as version 1.
-- Bodies use the markers that HtmlTextView expands; every marker points at a row that exists.
PRAGMA user_version = 1;
CREATE TABLE IF NOT EXISTS `fines` (`_id` INTEGER NOT NULL, `Section` TEXT NOT NULL, `Title` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `admission` (`_id` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `rules_sections` (`_id` INTEGER NOT NULL, `Title` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `rules` (`Section` INTEGER NOT NULL, `Subsection` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`Section`, `Subsection`));
CREATE TABLE IF NOT EXISTS `signs_sections` (`_id` INTEGER NOT NULL, `Title` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `signs` (`Section` INTEGER NOT NULL, `Subsection` TEXT NOT NULL, `Title` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`Section`, `Subsection`));
CREATE TABLE IF NOT EXISTS `marking_sections` (`_id` INTEGER NOT NULL, `Title` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `marking` (`Section` INTEGER NOT NULL, `Subsection` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`Section`, `Subsection`));
CREATE TABLE IF NOT EXISTS `faults_sections` (`_id` INTEGER NOT NULL, `Title` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `faults` (`Section` INTEGER NOT NULL, `Subsection` INTEGER NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`Section`, `Subsection`));
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6f651f57fb1d3fa5c7e19051bc9d7fae');

INSERT INTO rules_sections VALUES (1, 'Общие положения'), (2, 'Обязанности водителей'), (3, 'Сигналы светофора');
INSERT INTO rules VALUES
 (1, '1', 'Участники движения соблюдают &quot;Правила&quot; и требования знака [sign:1.1].'),
 (1, '2', 'Термины определены в пункте [pdd:1.1]; разметка [marking:1.1] разделяет потоки.'),
 (2, '1', 'Водитель не допускает езды при неисправности [fault:1.1]; пункт [pdd:2.1] действует всегда.'),
 (2, '2', 'Требования к допуску транспортного средства: [admission:2].'),
 (3, '1', 'Зелёный сигнал разрешает движение, если иное не указано знаком [sign:2.1].');
INSERT INTO signs_sections VALUES (1, 'Предупреждающие знаки'), (2, 'Знаки приоритета'), (3, 'Запрещающие знаки');
INSERT INTO signs VALUES
 (1, '1', 'Железнодорожный переезд', 'Предупреждает о переезде; действует пункт [pdd:3.1].'),
 (1, '2', 'Опасный поворот', 'Снизьте скорость, соблюдайте разметку [marking:1.2].'),
 (2, '1', 'Главная дорога', 'Предоставлено право преимущественного проезда.'),
 (2, '2', 'Уступите дорогу', 'Уступите транспортным средствам на главной дороге [sign:2.1].'),
 (3, '1', 'Въезд запрещён', 'Запрещает въезд всех транспортных средств.');
INSERT INTO marking_sections VALUES (1, 'Горизонтальная разметка'), (2, 'Вертикальная разметка');
INSERT INTO marking VALUES
 (1, '1', 'Сплошная линия разделяет потоки; пересекать её запрещено, см. [pdd:1.2].'),
 (1, '2', 'Прерывистая линия; её можно пересекать с любой стороны.'),
 (2, '1', 'Чередующиеся полосы обозначают элементы дорожных сооружений [marking:1.1].');
INSERT INTO faults_sections VALUES (1, 'Тормозные системы'), (2, 'Рулевое управление');
INSERT INTO faults VALUES
 (1, 1, 'Нарушена герметичность тормозного привода; см. [fault:1.2].'),
 (1, 2, 'Стояночная тормозная система не обеспечивает неподвижность.'),
 (2, 1, 'Суммарный люфт в рулевом управлении превышает норму [admission:1].');
INSERT INTO fines VALUES
 (1, '12.9', 'Превышение скорости', '<br>Штраф по пункту [pdd:2.1] за &quot;превышение&quot; скорости.'),
 (2, '12.12', 'Проезд на запрещающий сигнал', '<br>Штраф за проезд на красный сигнал [pdd:3.1].'),
 (3, '12.16', 'Несоблюдение требований знаков', '<br>Штраф за нарушение требований знака [sign:3.1].');
INSERT INTO admission VALUES
 ('1', 'Транспортное средство прошло технический осмотр.'),
 ('2', 'Водитель имеет при себе документы; неисправности [fault:2.1] устранены.'),
 ('3', 'Опознавательные знаки установлены по требованиям [sign:1.1].');
