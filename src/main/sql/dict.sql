-- Exam data (dict.db), written for this project: generated tickets, questions, answers and topics.
-- Tables are created exactly as DB_DatabaseExam_Impl creates them; Room opens the file as version 1.
PRAGMA user_version = 1;
CREATE TABLE IF NOT EXISTS `topics` (`Number` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Image` TEXT NOT NULL, `QuestionsCount` INTEGER NOT NULL, PRIMARY KEY(`Number`, `TicketGroup`));
CREATE TABLE IF NOT EXISTS `questions` (`_id` INTEGER NOT NULL, `Num` INTEGER NOT NULL, `TicketNum` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `Text` TEXT NOT NULL, `Comment` TEXT NOT NULL, `Answer` INTEGER NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `answers` (`_id` INTEGER NOT NULL, `Text` TEXT NOT NULL, PRIMARY KEY(`_id`));
CREATE TABLE IF NOT EXISTS `tickets2questions` (`TicketNum` INTEGER NOT NULL, `TicketGroup` INTEGER NOT NULL, `QuestionNum` INTEGER NOT NULL, `QuestionId` INTEGER NOT NULL, PRIMARY KEY(`TicketNum`, `TicketGroup`, `QuestionNum`));
CREATE  INDEX `index_tickets2questions_TicketNum_TicketGroup` ON `tickets2questions` (`TicketNum`, `TicketGroup`);
CREATE  INDEX `index_tickets2questions_QuestionId_TicketGroup` ON `tickets2questions` (`QuestionId`, `TicketGroup`);
CREATE TABLE IF NOT EXISTS `questions2answers` (`QuestionId` INTEGER NOT NULL, `AnswerId` INTEGER NOT NULL, `AnswerNum` INTEGER NOT NULL, PRIMARY KEY(`QuestionId`, `AnswerNum`));
CREATE  INDEX `index_questions2answers_QuestionId` ON `questions2answers` (`QuestionId`);
CREATE TABLE IF NOT EXISTS `topics2questions` (`TicketGroup` INTEGER NOT NULL, `TopicId` INTEGER NOT NULL, `QuestionId` INTEGER NOT NULL, PRIMARY KEY(`TicketGroup`, `TopicId`));
CREATE  INDEX `index_topics2questions_TopicId` ON `topics2questions` (`TopicId`);
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0a60b823d2b9e600dcc4a6e8421200e');

-- Groups AB (1) and CD (2), 40 tickets of 20 questions; question id = (group-1)*800 + (ticket-1)*20 + num.
-- A question has 2 to 4 answers (answer id = question id * 10 + answer number); exactly one is right.
WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 1600),
q(id, g, t, num, cnt) AS (
  SELECT x, (x - 1) / 800 + 1, ((x - 1) % 800) / 20 + 1, (x - 1) % 20 + 1, 2 + x % 3 FROM n)
INSERT INTO questions SELECT id, num, t, g,
  'Билет ' || t || ', вопрос ' || num || ' (' || CASE g WHEN 1 THEN 'AB' ELSE 'CD' END || '). Какой вариант верный?',
  'Верен вариант ' || (1 + id % cnt) || '. Пояснение к вопросу ' || num || ' билета ' || t || '.',
  1 + id % cnt FROM q;
INSERT INTO tickets2questions SELECT TicketNum, TicketGroup, Num, _id FROM questions;
WITH RECURSIVE k(a) AS (SELECT 1 UNION ALL SELECT a + 1 FROM k WHERE a < 4)
INSERT INTO questions2answers SELECT q._id, q._id * 10 + k.a, k.a FROM questions q JOIN k ON k.a <= 2 + q._id % 3;
INSERT INTO answers SELECT AnswerId, 'Вариант ' || AnswerNum || ' к вопросу ' || QuestionId FROM questions2answers;

-- Topics 1..12 per group; the key of topics2questions allows one question per topic in a group.
WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < 12),
g(v) AS (SELECT 1 UNION ALL SELECT 2)
INSERT INTO topics SELECT x, v, 'Тема ' || x || '. Раздел правил номер ' || x, 'topic_' || x, 1 FROM n, g;
INSERT INTO topics2questions SELECT TicketGroup, Number, (TicketGroup - 1) * 800 + (Number - 1) * 20 + 1 FROM topics;
