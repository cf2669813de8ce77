/*
 * Defines the on-disk schema of ten SQLite tables through Room, creates them on a fresh file,
 * checks them after a migration, and hands out one data-access object per entity. createOpenHelper
 * wires a RoomOpenHelper delegate: a new file gets createAllTables then onCreate, a migrated file
 * gets validateMigration, and every open ends in onOpen, which stores the database and starts the
 * invalidation tracker. Each DAO getter builds its implementation at most once per database
 * instance under this object's lock and passes this database into it. The ten table names appear
 * in createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * clearAllTables, and all five lists must change together.
 */
package app.velnedex.free;

import axp.velnedex.free.data.Admission;
import axp.velnedex.free.data.AdmissionDaoImpl;
import axp.velnedex.free.data.Fault;
import axp.velnedex.free.data.FaultDaoImpl;
import axp.velnedex.free.data.FaultsSection;
import axp.velnedex.free.data.FaultsSectionDaoImpl;
import axp.velnedex.free.data.Fine;
import axp.velnedex.free.data.FineDaoImpl;
import axp.velnedex.free.data.Marking;
import axp.velnedex.free.data.MarkingDaoImpl;
import axp.velnedex.free.data.MarkingsSection;
import axp.velnedex.free.data.MarkingsSectionDaoImpl;
import axp.velnedex.free.data.Rule;
import axp.velnedex.free.data.RuleDaoImpl;
import axp.velnedex.free.data.RuleSectionDaoImpl;
import axp.velnedex.free.data.RulesSection;
import axp.velnedex.free.data.Sign;
import axp.velnedex.free.data.SignDaoImpl;
import axp.velnedex.free.data.SectionDaoImpl;
import axp.velnedex.free.data.SignsSection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final subclass of DB.DatabasePdd that supplies the open helper, the invalidation tracker, the
 * DAO getters and the table wipe for the schema below.
 */
public final class DB_DatabasePdd_Impl extends DB.DatabasePdd {

    /**
     * One cached DAO per entity, filled lazily by the getters. The fields are volatile so a DAO
     * built inside the synchronized block is seen fully constructed by threads that read it on the
     * unlocked fast path.
     */
    private volatile Fine.FineDao _fineDao;
    private volatile Admission.AdmissionDao _admissionDao;
    private volatile Rule.RuleDao _rulesDao;
    private volatile RulesSection.RulesSectionDao _rulesSectionDao;
    private volatile Sign.SignDao _signsDao;
    private volatile SignsSection.SectionDao _sectionDao;
    private volatile Marking.MarkingDao _markingDao;
    private volatile MarkingsSection.MarkingsSectionDao _markingSectionDao;
    private volatile Fault.FaultDao _faultDao;
    private volatile FaultsSection.FaultsSectionDao _faultSectionDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration _configuration) {
        // The Delegate argument 1 is the schema version. The first string after the delegate is
        // the identity hash that Room compares with the row stored in room_master_table on open.
        // It must equal the value inserted in createAllTables, or opening an existing file is
        // treated as a schema mismatch.
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(_configuration, new androidx.room.RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Each statement uses IF NOT EXISTS so that re-running creation over a partly
                // built file does not fail. Every column is NOT NULL, which validateMigration
                // checks with the true flag on each Column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fines` (`_id` INTEGER NOT NULL, `Section` TEXT NOT NULL, `Title` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // Unlike the other keyed tables, admission uses a TEXT primary key, so its ids are
                // strings and the DAO must bind them as text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `admission` (`_id` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rules_sections` (`_id` INTEGER NOT NULL, `Title` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // Composite primary key: a row is unique by the pair of Section and Subsection.
                // For example, (2, "1") and (2, "1a") can coexist, but a second (2, "1") is
                // rejected by the key unless the insert replaces it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rules` (`Section` INTEGER NOT NULL, `Subsection` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`Section`, `Subsection`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `signs_sections` (`_id` INTEGER NOT NULL, `Title` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `signs` (`Section` INTEGER NOT NULL, `Subsection` TEXT NOT NULL, `Title` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`Section`, `Subsection`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `marking_sections` (`_id` INTEGER NOT NULL, `Title` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `marking` (`Section` INTEGER NOT NULL, `Subsection` TEXT NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`Section`, `Subsection`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `faults_sections` (`_id` INTEGER NOT NULL, `Title` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // Here Subsection is INTEGER, not TEXT as in rules, signs and marking. Values such
                // as 1 and 10 therefore sort numerically, and the validation below expects INTEGER
                // for this column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `faults` (`Section` INTEGER NOT NULL, `Subsection` INTEGER NOT NULL, `Body` TEXT NOT NULL, PRIMARY KEY(`Section`, `Subsection`))");
                // Room's bookkeeping table. It is created here but is not in the drop list, the
                // tracker list or the clear list, so wiping data leaves the stored hash in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed row id 42 rewrites the hash whenever creation
                // runs again, so a file rebuilt after dropAllTables still matches the hash passed
                // to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6f651f57fb1d3fa5c7e19051bc9d7fae\")");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Drops only the ten entity tables. RoomOpenHelper follows a destructive reset
                // with createAllTables, which recreates them and refreshes the master row.
                _db.execSQL("DROP TABLE IF EXISTS `fines`");
                _db.execSQL("DROP TABLE IF EXISTS `admission`");
                _db.execSQL("DROP TABLE IF EXISTS `rules_sections`");
                _db.execSQL("DROP TABLE IF EXISTS `rules`");
                _db.execSQL("DROP TABLE IF EXISTS `signs_sections`");
                _db.execSQL("DROP TABLE IF EXISTS `signs`");
                _db.execSQL("DROP TABLE IF EXISTS `marking_sections`");
                _db.execSQL("DROP TABLE IF EXISTS `marking`");
                _db.execSQL("DROP TABLE IF EXISTS `faults_sections`");
                _db.execSQL("DROP TABLE IF EXISTS `faults`");
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a brand-new file. The registered callbacks are
                // called in registration order, and the null check covers a database built with no
                // callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // mDatabase must be set before the tracker is initialised, because the tracker
                // installs its bookkeeping on this connection. User onOpen callbacks run last and
                // so see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing has to be prepared before migrations for this schema.
            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Room's cleanup of full-text-search sync triggers after migrations. With no FTS
                // tables in this schema it finds none to drop, but the call is harmless and keeps
                // the standard post-migrate sequence.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares every table on disk with the expected schema and fails on any mismatch.
            @Override
            protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Builds the expected shape of fines. The map is sized to the column count, 4. Its
                // key order does not matter, since TableInfo compares the column sets.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFines = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                // The last Column argument is the column's 1-based position in the primary key,
                // and 0 means the column is not part of it. Here _id is the whole key, so it gets
                // 1 and the other three get 0.
                _columnsFines.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsFines.put("Section", new androidx.room.util.TableInfo.Column("Section", "TEXT", true, 0));
                _columnsFines.put("Title", new androidx.room.util.TableInfo.Column("Title", "TEXT", true, 0));
                _columnsFines.put("Body", new androidx.room.util.TableInfo.Column("Body", "TEXT", true, 0));
                // Empty foreign-key and index sets. An index or foreign key added to the real
                // table would make the comparison fail unless it is also added here.
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFines = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesFines = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoFines = new androidx.room.util.TableInfo("fines", _columnsFines, _foreignKeysFines, _indicesFines);
                // Reads the columns, foreign keys and indices that the open file actually has for
                // fines, so a migration that renamed, retyped or dropped a column is caught here.
                final androidx.room.util.TableInfo _existingFines = androidx.room.util.TableInfo.read(_db, "fines");
                // TableInfo equality compares name, columns, foreign keys and indices. On any
                // mismatch the exception shows both shapes, and the open fails instead of running
                // DAOs against a wrong schema.
                if (!_infoFines.equals(_existingFines)) {
                    throw new IllegalStateException("Migration didn't properly handle fines(axp.gaiexam.free.models.pdd.Fine).\n"
                            + " Expected:\n" + _infoFines + "\n"
                            + " Found:\n" + _existingFines);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAdmission = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                // _id is TEXT here, matching the admission CREATE statement. Changing either one
                // alone breaks validation on every migrated file.
                _columnsAdmission.put("_id", new androidx.room.util.TableInfo.Column("_id", "TEXT", true, 1));
                _columnsAdmission.put("Body", new androidx.room.util.TableInfo.Column("Body", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAdmission = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesAdmission = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoAdmission = new androidx.room.util.TableInfo("admission", _columnsAdmission, _foreignKeysAdmission, _indicesAdmission);
                final androidx.room.util.TableInfo _existingAdmission = androidx.room.util.TableInfo.read(_db, "admission");
                if (!_infoAdmission.equals(_existingAdmission)) {
                    throw new IllegalStateException("Migration didn't properly handle admission(axp.gaiexam.free.models.pdd.Admission).\n"
                            + " Expected:\n" + _infoAdmission + "\n"
                            + " Found:\n" + _existingAdmission);
                }
                // The section tables rules_sections, signs_sections, marking_sections and
                // faults_sections share one shape: an INTEGER _id key plus a non-null Title. Each
                // is still checked separately under its own name.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsRulesSections = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsRulesSections.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsRulesSections.put("Title", new androidx.room.util.TableInfo.Column("Title", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRulesSections = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesRulesSections = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoRulesSections = new androidx.room.util.TableInfo("rules_sections", _columnsRulesSections, _foreignKeysRulesSections, _indicesRulesSections);
                final androidx.room.util.TableInfo _existingRulesSections = androidx.room.util.TableInfo.read(_db, "rules_sections");
                if (!_infoRulesSections.equals(_existingRulesSections)) {
                    throw new IllegalStateException("Migration didn't properly handle rules_sections(axp.gaiexam.free.models.pdd.RulesSection).\n"
                            + " Expected:\n" + _infoRulesSections + "\n"
                            + " Found:\n" + _existingRulesSections);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsRules = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                // Composite key positions: Section is 1 and Subsection is 2, mirroring PRIMARY
                // KEY(`Section`, `Subsection`). Swapping the numbers would describe a different
                // key and fail the comparison.
                _columnsRules.put("Section", new androidx.room.util.TableInfo.Column("Section", "INTEGER", true, 1));
                _columnsRules.put("Subsection", new androidx.room.util.TableInfo.Column("Subsection", "TEXT", true, 2));
                _columnsRules.put("Body", new androidx.room.util.TableInfo.Column("Body", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRules = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesRules = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoRules = new androidx.room.util.TableInfo("rules", _columnsRules, _foreignKeysRules, _indicesRules);
                final androidx.room.util.TableInfo _existingRules = androidx.room.util.TableInfo.read(_db, "rules");
                if (!_infoRules.equals(_existingRules)) {
                    throw new IllegalStateException("Migration didn't properly handle rules(axp.gaiexam.free.models.pdd.Rule).\n"
                            + " Expected:\n" + _infoRules + "\n"
                            + " Found:\n" + _existingRules);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSignsSections = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsSignsSections.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsSignsSections.put("Title", new androidx.room.util.TableInfo.Column("Title", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSignsSections = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSignsSections = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSignsSections = new androidx.room.util.TableInfo("signs_sections", _columnsSignsSections, _foreignKeysSignsSections, _indicesSignsSections);
                final androidx.room.util.TableInfo _existingSignsSections = androidx.room.util.TableInfo.read(_db, "signs_sections");
                if (!_infoSignsSections.equals(_existingSignsSections)) {
                    throw new IllegalStateException("Migration didn't properly handle signs_sections(axp.gaiexam.free.models.pdd.SignsSection).\n"
                            + " Expected:\n" + _infoSignsSections + "\n"
                            + " Found:\n" + _existingSignsSections);
                }
                // signs is the only content table with a Title column besides Body, so it expects
                // four columns where rules and marking expect three.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSigns = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsSigns.put("Section", new androidx.room.util.TableInfo.Column("Section", "INTEGER", true, 1));
                _columnsSigns.put("Subsection", new androidx.room.util.TableInfo.Column("Subsection", "TEXT", true, 2));
                _columnsSigns.put("Title", new androidx.room.util.TableInfo.Column("Title", "TEXT", true, 0));
                _columnsSigns.put("Body", new androidx.room.util.TableInfo.Column("Body", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSigns = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSigns = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSigns = new androidx.room.util.TableInfo("signs", _columnsSigns, _foreignKeysSigns, _indicesSigns);
                final androidx.room.util.TableInfo _existingSigns = androidx.room.util.TableInfo.read(_db, "signs");
                if (!_infoSigns.equals(_existingSigns)) {
                    throw new IllegalStateException("Migration didn't properly handle signs(axp.gaiexam.free.models.pdd.Sign).\n"
                            + " Expected:\n" + _infoSigns + "\n"
                            + " Found:\n" + _existingSigns);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMarkingSections = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsMarkingSections.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsMarkingSections.put("Title", new androidx.room.util.TableInfo.Column("Title", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMarkingSections = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesMarkingSections = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoMarkingSections = new androidx.room.util.TableInfo("marking_sections", _columnsMarkingSections, _foreignKeysMarkingSections, _indicesMarkingSections);
                final androidx.room.util.TableInfo _existingMarkingSections = androidx.room.util.TableInfo.read(_db, "marking_sections");
                if (!_infoMarkingSections.equals(_existingMarkingSections)) {
                    throw new IllegalStateException("Migration didn't properly handle marking_sections(axp.gaiexam.free.models.pdd.MarkingsSection).\n"
                            + " Expected:\n" + _infoMarkingSections + "\n"
                            + " Found:\n" + _existingMarkingSections);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMarking = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsMarking.put("Section", new androidx.room.util.TableInfo.Column("Section", "INTEGER", true, 1));
                _columnsMarking.put("Subsection", new androidx.room.util.TableInfo.Column("Subsection", "TEXT", true, 2));
                _columnsMarking.put("Body", new androidx.room.util.TableInfo.Column("Body", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMarking = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesMarking = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoMarking = new androidx.room.util.TableInfo("marking", _columnsMarking, _foreignKeysMarking, _indicesMarking);
                final androidx.room.util.TableInfo _existingMarking = androidx.room.util.TableInfo.read(_db, "marking");
                if (!_infoMarking.equals(_existingMarking)) {
                    throw new IllegalStateException("Migration didn't properly handle marking(axp.gaiexam.free.models.pdd.Marking).\n"
                            + " Expected:\n" + _infoMarking + "\n"
                            + " Found:\n" + _existingMarking);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFaultsSections = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsFaultsSections.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsFaultsSections.put("Title", new androidx.room.util.TableInfo.Column("Title", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFaultsSections = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesFaultsSections = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoFaultsSections = new androidx.room.util.TableInfo("faults_sections", _columnsFaultsSections, _foreignKeysFaultsSections, _indicesFaultsSections);
                final androidx.room.util.TableInfo _existingFaultsSections = androidx.room.util.TableInfo.read(_db, "faults_sections");
                if (!_infoFaultsSections.equals(_existingFaultsSections)) {
                    throw new IllegalStateException("Migration didn't properly handle faults_sections(axp.gaiexam.free.models.pdd.FaultsSection).\n"
                            + " Expected:\n" + _infoFaultsSections + "\n"
                            + " Found:\n" + _existingFaultsSections);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFaults = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsFaults.put("Section", new androidx.room.util.TableInfo.Column("Section", "INTEGER", true, 1));
                // INTEGER for the faults Subsection keeps this expectation consistent with the
                // CREATE statement; the other content tables expect TEXT here.
                _columnsFaults.put("Subsection", new androidx.room.util.TableInfo.Column("Subsection", "INTEGER", true, 2));
                _columnsFaults.put("Body", new androidx.room.util.TableInfo.Column("Body", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFaults = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesFaults = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoFaults = new androidx.room.util.TableInfo("faults", _columnsFaults, _foreignKeysFaults, _indicesFaults);
                final androidx.room.util.TableInfo _existingFaults = androidx.room.util.TableInfo.read(_db, "faults");
                if (!_infoFaults.equals(_existingFaults)) {
                    throw new IllegalStateException("Migration didn't properly handle faults(axp.gaiexam.free.models.pdd.Fault).\n"
                            + " Expected:\n" + _infoFaults + "\n"
                            + " Found:\n" + _existingFaults);
                }
            }
        }, "6f651f57fb1d3fa5c7e19051bc9d7fae", "87dec5d7036e2d432839393710d5e779");
        // The file name comes from the Room configuration; a null name gives an in-memory
        // database. The callback is the RoomOpenHelper above, so every create, upgrade and open
        // goes through the delegate.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(_configuration.context).name(_configuration.name).callback(_openCallback).build();
        // The factory chosen when the database was built makes the real helper. The helper is
        // returned unopened; the file is opened when a readable or writable database is first
        // requested.
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = _configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views exist, so both maps are empty with capacity 0.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches these ten tables for changes so that observable queries on them can
        // be refreshed. A table created above but missing here would change without notifying
        // observers.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "fines","admission","rules_sections","rules","signs_sections","signs","marking_sections","marking","faults_sections","faults");
    }

    @Override
    public Admission.AdmissionDao admissionDao() {
        // Fast path: once the DAO exists, callers read the volatile field without taking the lock.
        if (_admissionDao != null) {
            return _admissionDao;
        } else {
            // Locks on this database instance, the same lock every DAO getter uses, so concurrent
            // first calls are serialised.
            synchronized(this) {
                // Second check inside the lock: a thread that waited while another built the DAO
                // finds it set and reuses it, so only one instance is ever created.
                if(_admissionDao == null) {
                    _admissionDao = new AdmissionDaoImpl(this);
                }
                return _admissionDao;
            }
        }
    }

    @Override
    public Fault.FaultDao faultDao() {
        // Same double-checked pattern as admissionDao, caching the faults DAO in _faultDao.
        if (_faultDao != null) {
            return _faultDao;
        } else {
            synchronized(this) {
                if(_faultDao == null) {
                    _faultDao = new FaultDaoImpl(this);
                }
                return _faultDao;
            }
        }
    }

    @Override
    public FaultsSection.FaultsSectionDao faultsSectionDao() {
        if (_faultSectionDao != null) {
            return _faultSectionDao;
        } else {
            synchronized(this) {
                // Builds the DAO for faults_sections; it shares this database and its lock with
                // the other getters.
                if(_faultSectionDao == null) {
                    _faultSectionDao = new FaultsSectionDaoImpl(this);
                }
                return _faultSectionDao;
            }
        }
    }

    @Override
    public Fine.FineDao fineDao() {
        if (_fineDao != null) {
            return _fineDao;
        } else {
            synchronized(this) {
                // Creates the fines DAO on first use only. Later calls return the same object even
                // from other threads.
                if(_fineDao == null) {
                    _fineDao = new FineDaoImpl(this);
                }
                return _fineDao;
            }
        }
    }

    @Override
    public Marking.MarkingDao markingDao() {
        if (_markingDao != null) {
            return _markingDao;
        } else {
            synchronized(this) {
                // The marking DAO is created once and handed this database so its queries run
                // through the same open helper.
                if(_markingDao == null) {
                    _markingDao = new MarkingDaoImpl(this);
                }
                return _markingDao;
            }
        }
    }

    @Override
    public MarkingsSection.MarkingsSectionDao markingsSectionDao() {
        if (_markingSectionDao != null) {
            return _markingSectionDao;
        } else {
            synchronized(this) {
                // Lazy creation of the marking_sections DAO, cached in _markingSectionDao.
                if(_markingSectionDao == null) {
                    _markingSectionDao = new MarkingsSectionDaoImpl(this);
                }
                return _markingSectionDao;
            }
        }
    }

    @Override
    public Rule.RuleDao ruleDao() {
        if (_rulesDao != null) {
            return _rulesDao;
        } else {
            synchronized(this) {
                // Builds the rules DAO on first request; the field is then never reset while this
                // instance lives.
                if(_rulesDao == null) {
                    _rulesDao = new RuleDaoImpl(this);
                }
                return _rulesDao;
            }
        }
    }

    @Override
    public RulesSection.RulesSectionDao rulesSectionDao() {
        if (_rulesSectionDao != null) {
            return _rulesSectionDao;
        } else {
            synchronized(this) {
                // The implementation class is RuleSectionDaoImpl and it fills _rulesSectionDao.
                if(_rulesSectionDao == null) {
                    _rulesSectionDao = new RuleSectionDaoImpl(this);
                }
                return _rulesSectionDao;
            }
        }
    }

    @Override
    public Sign.SignDao signDao() {
        if (_signsDao != null) {
            return _signsDao;
        } else {
            synchronized(this) {
                // Lazily creates the signs DAO, cached in _signsDao.
                if(_signsDao == null) {
                    _signsDao = new SignDaoImpl(this);
                }
                return _signsDao;
            }
        }
    }

    /**
     * This getter returns the signs-section DAO type SignsSection.SectionDao, backed by
     * SectionDaoImpl and the _sectionDao field.
     */
    @Override
    public SignsSection.SectionDao sectionDao() {
        if (_sectionDao != null) {
            return _sectionDao;
        } else {
            synchronized(this) {
                if(_sectionDao == null) {
                    _sectionDao = new SectionDaoImpl(this);
                }
                return _sectionDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Opens the helper for writing, which creates or migrates the file first if needed.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        // Deletes rows but keeps the tables and the master row. The schema declares no foreign
        // keys, so the order of deletes has no effect. Each DELETE runs as its own statement, so a
        // failure partway leaves the earlier tables already empty.
        for (String _table : new String[] {"fines", "admission", "rules_sections", "rules", "signs_sections", "signs", "marking_sections", "marking", "faults_sections", "faults"}) {
            // Table names are fixed literals from the array, so building the statement by
            // concatenation only ever yields these ten deletes.
            _db.execSQL("DELETE FROM `" + _table + "`");
        }
    }
}
