/*
 * Keeps a local SQLite store of field work orders on an Android device and queues finished work
 * for later upload. Downloaded orders go into workorder through the insertAddress methods. They
 * are read back as Work_order_detail or All_task lists, filtered by type, job_type, local date and
 * the is_reject_wo / is_all_task_wo flags, and their updates are keyed on job_no. Finished work
 * and its picture and signature columns go into offlineworkorder, where getOfflineWorkDetails
 * hands out rows with error_stat '0' oldest first, and Update_ErrorStat or delete_localworkorder
 * takes a job out of that queue. Methods that return a Cursor leave the database open and the
 * caller owns the cursor, while the work-order list and count methods close the database before
 * returning.
 */
package com.ralmeto.medc.Controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralmeto.medc.Model.All_task;
import com.ralmeto.medc.Model.MainStatusList;
import com.ralmeto.medc.Model.Reject_work_order_detail;
import com.ralmeto.medc.Model.Work_order_detail;

import java.util.ArrayList;

/**
 * As a SQLiteOpenHelper subclass it opens the database lazily, so onCreate or onUpgrade runs on
 * the first getReadableDatabase or getWritableDatabase call, not in the constructor. Methods that
 * close the shared handle do not end the helper; the next get call reopens it.
 */
public class DbHelper extends SQLiteOpenHelper {

    // Database Version
    static final int DATABASE_VERSION = 22;

    /**
     * This is the database file name the helper opens. A schema change reaches phones that already
     * have this file only if DATABASE_VERSION is raised and onUpgrade gets a matching branch.
     */
    private static String DATABASE_NAME = "MedcDb";


    // Table Name
    private static final String WORK_ORDER_TABEL = "workorder";
    /**
     * No column of this table is UNIQUE, and job_no is not either, so several rows can exist for
     * one job. The updates, counts and deletes keyed on job_no act on all of them.
     */
    private static final String OFFLINE_WORK_ORDER_TABEL = "offlineworkorder";

    /**
     * This table holds status choices, each tied to a work order type by both id and name.
     * select_statusname and getSpStatusID read from it.
     */
    private static  final String SPINNER_STATUS_TABEL = "spstatustbl";
    /**
     * This table holds reason choices. Each reason is linked to its status by the status name
     * text, not by an id.
     */
    private static  final String SPINNER_REASON_TABEL = "spreasontbl";

    // Column Names
    private static final String DB_WORK_Id = "db_address_id";
    /**
     * DB_INDEX_Id is the AUTOINCREMENT key of offlineworkorder and of the three lookup tables.
     * AUTOINCREMENT never reuses a value, so ascending order of this column is insertion order,
     * which getOfflineWorkDetails depends on.
     */
    private static final String DB_INDEX_Id = "db_index_id";
    private static final String ASSIGNED_DATE = "assigned_date";
    private static final String CUSTOMER_MOBILE = "customer_mobile_no";
    private static final String JOB_TYPE = "job_type";
    private static final String ADDRESS = "address";
    private static final String AREA_CODE = "area_code";
    private static final String JOB_NO = "job_no";
    /**
     * The stored column is spelled "lattitude". Several raw SQL strings below repeat that spelling
     * as literal text, so changing this value also means changing those strings.
     */
    private static final String LATITUDE = "lattitude";
    private static final String CUSTOMER_NAME = "customer_name";
    private static final String LONGITUDE = "longitude";
    private static final String ACCOUNT_NUM = "account_no";
    private static final String GEO_CODE = "geo_code";
    private static final String TYPE = "type";
    private static final String ISTARTED = "istarted";
    /**
     * This column is INTEGER in workorder but text in offlineworkorder. The workorder list
     * builders read it with getLong at position 14.
     */
    private static final String SLDATE = "sldate";
    /**
     * The column has text affinity. updateLdateBy writes an int here, and the getWorkBy... queries
     * bind String.valueOf of an int. For example, date 7 is stored as '7' and later matched by the
     * bound "7".
     */
    private static final String LOCAL_DATE = "local_date";
    private static final String METERE_NO = "meterenumber";
    private static final String BARCODE_NO = "barcodenumner";
    private static final String AMOUNT = "amount";
    private static final String CUSTOMER_MOBILE_OPTION = "customer_mobile_no_option";

    // SMR Column Sets
    private static final String METERE_NO_NEW = "metereno";
    /**
     * offlineworkorder uses metereno and barcodeno, while workorder uses METERE_NO and BARCODE_NO.
     * Data moved between the two tables must switch between these constants.
     */
    private static final String BARCODE_NO_NEW = "barcodeno";

    /// SMR Online to Offline Column Set
    private static final String SOURCE = "source";
    private static final String REASON = "reason";
    private static final String ORDER_STATUS = "order_status";
    private static final String TECHNICIAN_STATUS = "technician_status";
    private static final String REMARK = "remark";
    /**
     * UploadOfflineSingle selects rows whose upload_status is exactly '0'. This is separate from
     * the error_stat filter used by getOfflineWorkDetails.
     */
    private static final String UPLOAD_STATUS = "upload_status";
    private static final String START_DATETIME = "start_datetime";
    private static final String END_DATETIME = "end_datetime";
    private static final String WO_STATUSID = "wo_statusid";
    private static final String REASONID = "reasonid";

    // BaseSixFour
    private static final String ARRIVED_BSIXFOUR = "arrive_bsixfour";
    private static final String ATTEND_BSIXFOUR = "attend_bsixfour";
    private static final String ADDITIONAL_BSIXFOUR = "additional_bsixfour";
    private static final String SIGNATURE_BSIXFOUR = "signature_bsixfour";

    /**
     * insertOfflinework writes '0' here and Update_ErrorStat writes '1'. The queue queries match
     * only '0', so rows inserted by methods that leave this column NULL never enter the queue,
     * because NULL = '0' is not true in SQL.
     */
    private static final String ERROR_STAT = "error_stat";

    private static final String OFFLINE_PHONE_NUMBER_UPDATE = "offlinephonenumber";
    private static final String NEW_PHONE_NUMBER = "new_phone_number";
    private static final String OLD_PHONE_NUMBER = "old_phone_number";

    // Status Flag
    private static final String ARRIVED_IMG_WOSTATUS = "arrived_img_wostatus";
    private static final String ATTEND_IMG_WOSTATUS = "attend_img_wostatus";
    /**
     * The stored column name is "additional_img_wostaus". The SQL text in getImageWorkOrderStatus
     * repeats it literally.
     */
    private static final String ADDITIONAL_IMG_WOSTATUS = "additional_img_wostaus";
    private static final String SIGN_IMG_WOSTATUS = "sign_img_wostatus";

    private static final String USER_TOKEN = "user_token";
    /**
     * This flag is compared as the text '1' by the reject queries. A value put as an integer 1
     * into this text column is stored as '1' and still matches.
     */
    private static final String IS_REJECT_WO = "is_reject_wo";
    /**
     * The list queries compare this text flag with '0', '1' and '2'. The "Task" branches select
     * '1', '2' or both, depending on the method.
     */
    private static final String IS_ALL_TASK_WO = "is_all_task_wo";

    private static final String TYPE_CHAR1 = "typechar1";
    private static final String TYPE_CHAR2 = "typechar2";
    private static final String TYPE_CHAR3 = "typechar3";

    // Table Name
    private static final String MAINSTATUS_TABLE = "mainStatusList";
    /**
     * The server-side id is kept as text in its own column, beside the table's AUTOINCREMENT
     * db_index_id.
     */
    private  static  final  String MAINSTATUS_ID ="id";
    private  static  final  String MAINSTATUS_CODE ="main_request_code";
    private  static  final  String MAINSTATUS_TYPE ="main_request_type";


    private static final String SP_STATUSID = "status_id";
    private static final String SP_STATUSNAME = "status_name";
    /**
     * select_statusname filters on the type name column, work_order_type, not on this id.
     */
    private static final String SP_WOTYPEID = "work_order_type_id";
    private static final String SP_WOTYPENAME = "work_order_type";

    private static final String SP_REASONID = "reason_id";
    /**
     * getSpReasonID matches on this column together with SP_STATUSNAME, so a reason name can
     * appear under several statuses.
     */
    private static final String SP_REASONNAME= "reason_name";


    private static final String TYPE_A = "";
    private static final String TYPE_B = "";
    private static final String TYPE_C = "";
    private static final String TYPE_F = "";
    private static final String TYPE_K = "";

    private static final String TAG = "DbHelper";
    private Context context;


    /**
     * The list builders read SELECT * rows by column position, so this column order is part of the
     * contract. Position 0 is db_address_id, 1 assigned_date, 13 istarted, 14 sldate, 15
     * local_date, 19 customer_mobile_no_option, 20-23 the four image flags, 24 is_reject_wo and 25
     * is_all_task_wo. A new column must go at the end. The image flags default to '0', so rows
     * inserted without them start at '0'.
     */
    private  static  final String CREATE_TABLE_WORK_ORDER = "CREATE TABLE " + WORK_ORDER_TABEL
            + "(" + DB_WORK_Id + " INTEGER PRIMARY KEY autoincrement," + ASSIGNED_DATE +
            " text," + CUSTOMER_MOBILE +
            " text," + JOB_TYPE + " text," + ADDRESS + " text," + AREA_CODE + " text,"
            + JOB_NO + " text," + LATITUDE + " text," + CUSTOMER_NAME + " text," + LONGITUDE
            + " text," + ACCOUNT_NUM + " text," + GEO_CODE + " text," + TYPE + " text," + ISTARTED + " text," + SLDATE + " INTEGER,"
            + LOCAL_DATE + " text," + METERE_NO + " text," + BARCODE_NO + " text," + AMOUNT + " text,"+ CUSTOMER_MOBILE_OPTION + " text,"
            + ARRIVED_IMG_WOSTATUS + " text NOT NULL DEFAULT '0',"
            + ATTEND_IMG_WOSTATUS + " text NOT NULL DEFAULT '0',"
            + ADDITIONAL_IMG_WOSTATUS + " text NOT NULL DEFAULT '0',"
            + SIGN_IMG_WOSTATUS + " text NOT NULL DEFAULT '0',"
            + IS_REJECT_WO
            +" text, "+ IS_ALL_TASK_WO
            +" text, "+ TYPE_CHAR1
            + " text,"+ TYPE_CHAR2
            + " text,"+ TYPE_CHAR3
            + " text)";

    /**
     * Rows come from insertOfflinework, InsertOfflineWork and the single-picture insert methods.
     * Each of these fills a different subset of columns and leaves the rest NULL.
     */
    private  static  final String CREATE_TABLE_OFFLINE_WORKUPLOAD = "CREATE TABLE " + OFFLINE_WORK_ORDER_TABEL
            + "(" + DB_INDEX_Id + " INTEGER PRIMARY KEY autoincrement," + ASSIGNED_DATE +
            " text," + JOB_NO + " text," + CUSTOMER_NAME +
            " text, " + CUSTOMER_MOBILE + " text," + ACCOUNT_NUM + " text,"
            + ADDRESS + " text ," + GEO_CODE + " text," + SLDATE + " text,"
            + SOURCE + " text," + REASON + " text ,"
            + ORDER_STATUS + " text ,"
            + TECHNICIAN_STATUS + " text ,"
            + REMARK + " text ,"
            + UPLOAD_STATUS + " text," + BARCODE_NO_NEW
            + " text," + METERE_NO_NEW + " text," + START_DATETIME + " text,"
            + END_DATETIME + " text," + LATITUDE + " text," + LONGITUDE
            + " text," + WO_STATUSID + " text," + REASONID + " text,"
            + ARRIVED_BSIXFOUR + " text," + ATTEND_BSIXFOUR + " text,"
            + ADDITIONAL_BSIXFOUR + " text ,"
            + SIGNATURE_BSIXFOUR + " text,"
            + CUSTOMER_MOBILE_OPTION + " text,"
            +ERROR_STAT +" text,"
            +" text,"
            +USER_TOKEN +" text,"
            +IS_ALL_TASK_WO
            +" text, "+TYPE_CHAR1
            + " text,"+ TYPE_CHAR2
            + " text,"+ TYPE_CHAR3
            + " text)";



    /**
     * select_workordertype, select_statusname and getSpStatusID read this table.
     */
    private  static  final String CREATE_TABLE_SPINNER_STATUS = "CREATE TABLE " + SPINNER_STATUS_TABEL
            + "(" + DB_INDEX_Id + " INTEGER PRIMARY KEY autoincrement," + SP_STATUSID +
            " text," + SP_STATUSNAME +
            " text," + SP_WOTYPEID + " text, " + SP_WOTYPENAME + " text)";

    /**
     * The reason rows point at a status by SP_STATUSNAME text. Renaming a status in spstatustbl
     * without rewriting these rows detaches its reasons.
     */
    private  static  final String CREATE_TABLE_SPINNER_REASON = "CREATE TABLE " + SPINNER_REASON_TABEL
            + "(" + DB_INDEX_Id + " INTEGER PRIMARY KEY autoincrement," + SP_REASONID +
            " text," + SP_REASONNAME +
            " text," + SP_STATUSNAME + " text)";


    /**
     * select_allmain_statusname reads only main_request_type from this table.
     */
    private  static  final String CREATE_TABLE_MAINSTATUS_LIST = "CREATE TABLE " + MAINSTATUS_TABLE
            + "(" + DB_INDEX_Id + " INTEGER PRIMARY KEY autoincrement," + MAINSTATUS_ID +
            " text," + MAINSTATUS_CODE +
            " text," + MAINSTATUS_TYPE + " text)";




    /**
     * Only InsertOfflineWork assigns this field. It holds the writable handle that call obtained.
     */
    SQLiteDatabase db;
    /**
     * The update methods store their writable handle here and close it before returning.
     */
    private SQLiteDatabase dataBase = null;

    /**
     * The constructor only records the name and version. No SQL runs until a database is first
     * requested.
     */
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

        Log.v(TAG, "DbHelper called");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.v(TAG, "onCreate called");
        db.execSQL(DbHelper.CREATE_TABLE_WORK_ORDER);
        db.execSQL(DbHelper.CREATE_TABLE_OFFLINE_WORKUPLOAD);
        db.execSQL(DbHelper.CREATE_TABLE_SPINNER_STATUS);
        db.execSQL(DbHelper.CREATE_TABLE_SPINNER_REASON);
        db.execSQL(DbHelper.CREATE_TABLE_MAINSTATUS_LIST);
    }

    /**
     * Each check runs for a database older than the version that brought its schema, so the work
     * order and offline tables are rebuilt only on an upgrade from before version 22; a later
     * upgrade keeps their rows, including offline work not yet uploaded. spstatustbl and
     * spreasontbl are never touched here; they keep their data and their old schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int old, int newV) {
        Log.v(TAG, "onUpgrade called");
        // The blocks are not exclusive, so several can run in one upgrade. For example, old = 19
        // runs all three blocks and drops and recreates the work tables three times, while old =
        // 21 runs only the last block. mainStatusList is first created by the second block, which
        // is why an install from before it existed still gets it.
        if (old < 20) {
            db.execSQL("DROP TABLE IF EXISTS "+WORK_ORDER_TABEL);
            db.execSQL("DROP TABLE IF EXISTS "+OFFLINE_WORK_ORDER_TABEL);
            db.execSQL(DbHelper.CREATE_TABLE_WORK_ORDER);
            db.execSQL(DbHelper.CREATE_TABLE_OFFLINE_WORKUPLOAD);
        }
        if (old < 21) {
            db.execSQL("DROP TABLE IF EXISTS "+OFFLINE_WORK_ORDER_TABEL);
            db.execSQL("DROP TABLE IF EXISTS "+WORK_ORDER_TABEL);
            db.execSQL("DROP TABLE IF EXISTS "+MAINSTATUS_TABLE);
            db.execSQL(DbHelper.CREATE_TABLE_WORK_ORDER);
            db.execSQL(DbHelper.CREATE_TABLE_OFFLINE_WORKUPLOAD);
            db.execSQL(DbHelper.CREATE_TABLE_MAINSTATUS_LIST);
        }

        // The last block leaves the tables in the shape of the current CREATE strings. A future
        // schema change needs DATABASE_VERSION raised and a new "if (old < …)" block added after
        // this one.
        if (old < 22) {
            db.execSQL("DROP TABLE IF EXISTS "+OFFLINE_WORK_ORDER_TABEL);
            db.execSQL("DROP TABLE IF EXISTS "+WORK_ORDER_TABEL);
            db.execSQL("DROP TABLE IF EXISTS "+MAINSTATUS_TABLE);
            db.execSQL(DbHelper.CREATE_TABLE_WORK_ORDER);
            db.execSQL(DbHelper.CREATE_TABLE_OFFLINE_WORKUPLOAD);
            db.execSQL(DbHelper.CREATE_TABLE_MAINSTATUS_LIST);
        }
    }





    //insert the record
    public void insertAddress(Work_order_detail address) {
        // The four image flags are not put, so they take their '0' default, and
        // customer_mobile_no_option and the typechar columns stay NULL. SQLiteDatabase.insert
        // returns -1 on failure instead of throwing, which is why the logged id is the only sign
        // of success.
        SQLiteDatabase db1 = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(ASSIGNED_DATE, address.getAssigned_date());
        cv.put(CUSTOMER_MOBILE, address.getCustomer_mobile_no());
        cv.put(JOB_TYPE, address.getJob_type());
        cv.put(ADDRESS, address.getAddress());
        cv.put(AREA_CODE, address.getArea_code());
        cv.put(JOB_NO, address.getJob_no());
        cv.put(LATITUDE, address.getLattitude());
        cv.put(CUSTOMER_NAME, address.getCustomer_name());
        cv.put(LONGITUDE, address.getLongitude());
        cv.put(ACCOUNT_NUM, address.getAccount_no());
        cv.put(GEO_CODE, address.getGeo_code());
        cv.put(TYPE, address.getType());
        // Whatever isIstarted returns is stored in a text column. It is read back with getInt at
        // position 13 and later overwritten by updateWorkStarted.
        cv.put(ISTARTED, address.isIstarted());
        cv.put(SLDATE, address.getSla_date_time());
        cv.put(LOCAL_DATE, address.getLocal_date());
        cv.put(METERE_NO, address.getMeter_no());
        cv.put(BARCODE_NO, address.getBarcode_no());
        cv.put(AMOUNT, address.getAmount());
        cv.put(IS_REJECT_WO, address.getIs_reject_wo());
        cv.put(IS_ALL_TASK_WO, address.getIs_all_task_wo());
        long insertstatus = db1.insert(WORK_ORDER_TABEL, null, cv);
        Log.v(TAG, " dbWorkOrderId: " + insertstatus + "bar:" + address.getBarcode_no());
    }


    //insert the reject record
    public void insertAddress_Reject(Reject_work_order_detail rejectadress) {
        // The same twenty columns as insertAddress are written to the same workorder table. The
        // row is told apart only by the is_reject_wo and is_all_task_wo values the model carries.
        SQLiteDatabase db1 = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(ASSIGNED_DATE, rejectadress.getAssigned_date());
        cv.put(CUSTOMER_MOBILE, rejectadress.getCustomer_mobile_no());
        cv.put(JOB_TYPE, rejectadress.getJob_type());
        cv.put(ADDRESS, rejectadress.getAddress());
        cv.put(AREA_CODE, rejectadress.getArea_code());
        cv.put(JOB_NO, rejectadress.getJob_no());
        cv.put(LATITUDE, rejectadress.getLattitude());
        cv.put(CUSTOMER_NAME, rejectadress.getCustomer_name());
        cv.put(LONGITUDE, rejectadress.getLongitude());
        cv.put(ACCOUNT_NUM, rejectadress.getAccount_no());
        cv.put(GEO_CODE, rejectadress.getGeo_code());
        cv.put(TYPE, rejectadress.getType());
        cv.put(ISTARTED, rejectadress.isIstarted());
        cv.put(SLDATE, rejectadress.getSla_date_time());
        cv.put(LOCAL_DATE, rejectadress.getLocal_date());
        cv.put(METERE_NO, rejectadress.getMeter_no());
        cv.put(BARCODE_NO, rejectadress.getBarcode_no());
        cv.put(AMOUNT, rejectadress.getAmount());
        cv.put(IS_REJECT_WO, rejectadress.getIs_reject_wo());
        cv.put(IS_ALL_TASK_WO, rejectadress.getIs_all_task_wo());
        long insertstatus = db1.insert(WORK_ORDER_TABEL, null, cv);
        Log.v(TAG, " dbWorkOrderId: " + insertstatus + "bar:" + rejectadress.getBarcode_no());
    }


    //insert the All task
    public void insertAddress_AllTask(All_task alltask) {
        // This writes into workorder exactly like the other two insert methods.
        // getWork_order_datails reads these rows back as All_task objects using the same column
        // positions.
        SQLiteDatabase db1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ASSIGNED_DATE, alltask.getAssigned_date());
        cv.put(CUSTOMER_MOBILE, alltask.getCustomer_mobile_no());
        cv.put(JOB_TYPE, alltask.getJob_type());
        cv.put(ADDRESS, alltask.getAddress());
        cv.put(AREA_CODE, alltask.getArea_code());
        cv.put(JOB_NO, alltask.getJob_no());
        cv.put(LATITUDE, alltask.getLattitude());
        cv.put(CUSTOMER_NAME, alltask.getCustomer_name());
        cv.put(LONGITUDE, alltask.getLongitude());
        cv.put(ACCOUNT_NUM, alltask.getAccount_no());
        cv.put(GEO_CODE, alltask.getGeo_code());
        cv.put(TYPE, alltask.getType());
        cv.put(ISTARTED, alltask.isIstarted());
        cv.put(SLDATE, alltask.getSla_date_time());
        cv.put(LOCAL_DATE, alltask.getLocal_date());
        cv.put(METERE_NO, alltask.getMeter_no());
        cv.put(BARCODE_NO, alltask.getBarcode_no());
        cv.put(AMOUNT, alltask.getAmount());
        cv.put(IS_REJECT_WO, alltask.getIs_reject_wo());
        cv.put(IS_ALL_TASK_WO, alltask.getIs_all_task_wo());
        long insertstatus = db1.insert(WORK_ORDER_TABEL, null, cv);
        Log.v(TAG, " dbWorkOrderId: " + insertstatus + "bar:" + alltask.getBarcode_no());
    }



    //insert the maistatuslist
    public void insertmainstatus_list(MainStatusList mainstatus) {

            // Each call appends a row without checking for an existing id, so repeated inserts
            // make select_allmain_statusname return the same name more than once.
            SQLiteDatabase db1 = this.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put(MAINSTATUS_ID, mainstatus.getId());
            cv.put(MAINSTATUS_CODE, mainstatus.getMain_request_code());
            cv.put(MAINSTATUS_TYPE, mainstatus.getMain_request_type());

            long insertstatus = db1.insert(MAINSTATUS_TABLE, null, cv);


    }




    public void insertOfflinework(String assigned, String jobno, String customer, String number, String account, String address,
                                  String geocode, String sldate, String source, String reason , String ordertatus ,
                                  String techstatus , String remark , String upload , String barcode , String meterno , String start_date , String end_date ,
                                  String Lattitude , String Longitude ,String wo_statusid , String reasonid , String arriveimg , String attendimg , String additionalimg , String signatureimg ,
                                  String customer_mobile_no_option , String usertoken , String is_all_task_wo) {

          // All 29 parameters are Strings taken by position, so two swapped arguments still
          // compile and are stored in the wrong columns. This is the only insert that fills
          // user_token and the four picture columns together with the job fields.
          SQLiteDatabase getdb1 = this.getWritableDatabase();
             ContentValues cv = new ContentValues();

                    cv.put(ASSIGNED_DATE, assigned);
                    cv.put(JOB_NO, jobno);
                    cv.put(CUSTOMER_NAME, customer);
                    cv.put(CUSTOMER_MOBILE, number);
                    cv.put(ACCOUNT_NUM, account);
                    cv.put(ADDRESS, address);
                    cv.put(GEO_CODE, geocode);
                    cv.put(SLDATE, sldate);

                    //// SMR Column Sets
                    cv.put(SOURCE, source);
                    cv.put(REASON, reason);
                    cv.put(ORDER_STATUS, ordertatus);
                    cv.put(TECHNICIAN_STATUS, techstatus);
                    cv.put(REMARK, remark);
                    cv.put(UPLOAD_STATUS, upload);
                    cv.put(BARCODE_NO_NEW, barcode);
                    cv.put(METERE_NO_NEW, meterno);
                    cv.put(START_DATETIME, start_date);
                    cv.put(END_DATETIME, end_date);
                    cv.put(LATITUDE, Lattitude);
                    cv.put(LONGITUDE, Longitude);
                    cv.put(WO_STATUSID, wo_statusid);
                    cv.put(REASONID, reasonid);
                    cv.put(ARRIVED_BSIXFOUR, arriveimg);
                    cv.put(ATTEND_BSIXFOUR, attendimg);
                    cv.put(ADDITIONAL_BSIXFOUR, additionalimg);
                    cv.put(SIGNATURE_BSIXFOUR, signatureimg);
                    cv.put(CUSTOMER_MOBILE_OPTION, customer_mobile_no_option);

                    // Setting '0' here is what puts the row into the queue read by
                    // getOfflineWorkDetails and counted by getOfflineCount_.
                    cv.put(ERROR_STAT, "0");

                    ///// Add User Token//////

                    cv.put(USER_TOKEN, usertoken);
                    cv.put(IS_ALL_TASK_WO, is_all_task_wo);
                    getdb1.insert(OFFLINE_WORK_ORDER_TABEL, null, cv);

    }




  /////UPDATE THE WORK DETAILS ///////

    public void UpdateOfflinework(String assigned, String jobno, String customer, String number, String account, String address,
                                  String geocode, String sldate, String source, String reason , String ordertatus ,
                                  String techstatus , String remark , String upload , String barcode , String meterno , String start_date , String end_date ,
                                  String Lattitude , String Longitude ,String wo_statusid , String reasonid) {



        SQLiteDatabase getdb1 = this.getWritableDatabase();

        // The update leaves the four picture columns, error_stat, user_token,
        // customer_mobile_no_option and is_all_task_wo unchanged. Every offline row with the given
        // job_no is rewritten.
        String dbQuery = "update offlineworkorder set assigned_date =  ?, \n" +
                " customer_name =  ? ,\n" +
                " customer_mobile_no =  ? ,\n" +
                " account_no =  ? ,\n" +
                " address =  ? ,\n" +
                " geo_code =  ?, \n" +
                " sldate =  ? ,\n" +
                " source =  ? ,\n" +
                " reason =  ? ,\n" +
                " order_status =  ? ,\n" +
                " technician_status =  ? ,\n" +
                " remark =  ? ,\n" +
                " upload_status =  ? ,\n" +
                " barcodeno =  ? ,\n" +
                " metereno =  ? ,\n" +
                " start_datetime =  ? ,\n" +
                " end_datetime =  ? ,\n" +
                " lattitude =  ? ,\n" +
                " longitude =  ? ,\n" +
                " wo_statusid =  ?  ,\n" +
                " reasonid =  ?    " +
                "where job_no = ?";
        // The values are bound in order to the 22 placeholders, so this array must follow the SET
        // list exactly, with jobno last for the WHERE clause.
        getdb1.execSQL(dbQuery , new Object[]{assigned, customer, number, account, address, geocode, sldate, source,
                reason, ordertatus, techstatus, remark, upload, barcode, meterno, start_date, end_date,
                Lattitude, Longitude, wo_statusid, reasonid, jobno});

         // Closing the shared handle is harmless for later calls, because the next
         // getWritableDatabase call reopens it.
         getdb1.close();


    }


    ///////  ADDITIONAL PICTURE SETTER GETTER /////////

    public int GetOffline_AdditionalBsixfour(String joborder){
        // The method returns how many offline rows have this job_no, not anything about the
        // picture. A row whose additional_bsixfour is NULL still counts. A result of 0 means
        // UpdateOfflineAdditionalPic would change no row.
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        String dbQuery = "SELECT additional_bsixfour FROM offlineworkorder WHERE job_no = ?";
        Cursor cursor = getdb1.rawQuery(dbQuery, new String[]{String.valueOf(joborder)});
        int offlineCount = 0;
        if (cursor.getCount() > 0)
        {
            offlineCount = cursor.getCount();
        }
        cursor.close();
        getdb1.close();
        return offlineCount;
    }


    /**
     * The new row holds only job_no and the picture, and every other column is NULL, including
     * error_stat. It is therefore never returned by getOfflineWorkDetails or counted by
     * getOfflineCount_, though getOfflineCount and getJobDetails count it.
     */
    public  void InsertOfflineAdditionalPic( String joborderno , String picname){

        SQLiteDatabase getdb1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(JOB_NO, joborderno);
        cv.put(ADDITIONAL_BSIXFOUR, picname);
        getdb1.insert(OFFLINE_WORK_ORDER_TABEL, null, cv);

    }

    /**
     * The picture is written into every offline row of the job, including a full row from
     * insertOfflinework if one exists.
     */
    public  void UpdateOfflineAdditionalPic( String joborderno , String picname){

        SQLiteDatabase getdb1 = this.getWritableDatabase();
        String dbQuery = "update offlineworkorder set additional_bsixfour =  ?   where job_no = ?";
        getdb1.execSQL(dbQuery , new Object[]{picname, joborderno});

        getdb1.close();


    }



    ////////////   ATTENDANCE PICTURE SETTER GETTER  ////////////
    public  int  GetOffline_AttendBsixfour(String joborder){
        // This follows the same counting rule as GetOffline_AdditionalBsixfour. Rows are counted
        // per job_no whether or not attend_bsixfour holds anything.
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        String dbQuery = "SELECT attend_bsixfour FROM offlineworkorder WHERE job_no = ?";
        Cursor cursor = getdb1.rawQuery(dbQuery, new String[]{String.valueOf(joborder)});
        int offlineCount = 0;
        if (cursor.getCount() > 0)
        {
            offlineCount = cursor.getCount();
        }
        cursor.close();
        getdb1.close();
        return offlineCount;
    }


    /**
     * This adds a job_no-plus-picture row with NULL error_stat, so a job can end up with one row
     * per picture inserted this way.
     */
    public  void InsertOfflineAttendPic( String joborderno , String picname){

        SQLiteDatabase getdb1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(JOB_NO, joborderno);
        cv.put(ATTEND_BSIXFOUR, picname);
        getdb1.insert(OFFLINE_WORK_ORDER_TABEL, null, cv);

    }

    /**
     * The picture is set on all offline rows of the job. If none exist, nothing changes and no
     * error is raised.
     */
    public  void UpdateOfflineAttendPic( String joborderno , String picname){

        SQLiteDatabase getdb1 = this.getWritableDatabase();
        String dbQuery = "update offlineworkorder set attend_bsixfour =  ?   where job_no = ?";
        getdb1.execSQL(dbQuery , new Object[]{picname, joborderno});

        getdb1.close();


    }



    ////////////   SITE PICTURE SETTER GETTER  ////////////
    public  int  GetOffline_SiteBsixfour(String joborder){
        // The count depends only on job_no. The selected arrive_bsixfour column does not affect
        // the result.
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        String dbQuery = "SELECT arrive_bsixfour FROM offlineworkorder WHERE job_no = ?";
        Cursor cursor = getdb1.rawQuery(dbQuery, new String[]{String.valueOf(joborder)});
        int offlineCount = 0;
        if (cursor.getCount() > 0)
        {
            offlineCount = cursor.getCount();
        }
        cursor.close();
        getdb1.close();
        return offlineCount;
    }


    /**
     * Like the other picture inserts, this row stays out of the error_stat '0' queue because
     * error_stat is left NULL.
     */
    public  void InsertOfflineSitePic( String joborderno , String picname){

        SQLiteDatabase getdb1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(JOB_NO, joborderno);
        cv.put(ARRIVED_BSIXFOUR, picname);
        getdb1.insert(OFFLINE_WORK_ORDER_TABEL, null, cv);

    }


    /**
     * This overwrites arrive_bsixfour on every offline row of the job and then closes the shared
     * handle.
     */
    public  void UpdateOfflineSitePic( String joborderno , String picname){

        SQLiteDatabase getdb1 = this.getWritableDatabase();
        String dbQuery = "update offlineworkorder set arrive_bsixfour =  ?   where job_no = ?";
        getdb1.execSQL(dbQuery , new Object[]{picname, joborderno});

        getdb1.close();


    }





    //////INSET STATUS FOR SPINNER/////////

    public  void insertspstatustbl(String statusid, String status_name,String workordertypeid,String workordertype){

        // Each call appends a row without checking for duplicates, so loading the same list twice
        // makes select_statusname return each name twice.
        SQLiteDatabase getdb1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SP_STATUSID, statusid);
        cv.put(SP_STATUSNAME, status_name);
        cv.put(SP_WOTYPEID, workordertypeid);
        cv.put(SP_WOTYPENAME, workordertype);
        long rowid = getdb1.insert(SPINNER_STATUS_TABEL, null, cv);

    }

    //////INSET REASON FOR SPINNER/////////
    public  void insertspreasontbl(String reasonid, String reason_name,String statusname){

        // The reason is stored with its status name, not an id. That name is what
        // select_reasonname and getSpReasonID match on later.
        SQLiteDatabase getdb1 = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(SP_REASONID, reasonid);
        cv.put(SP_REASONNAME, reason_name);
        cv.put(SP_STATUSNAME, statusname);
        long rowid = getdb1.insert(SPINNER_REASON_TABEL, null, cv);

       }


    // Insert Offline Records
    public  void   InsertOfflineWork( String assigned , String jobno ,  String customer,String mobilenumber , String accountno ,
                                      String address ,  String geocodee ,String sldate , String source , String reason , String orderstatus ,
                                      String techstatus , String remark , String upload , String barcode , String meterno){

        // Only sixteen job fields are written. error_stat, coordinates, timestamps, ids, pictures
        // and user_token stay NULL, so the row is not picked up by the error_stat '0' queue
        // queries.
        ContentValues cv = new ContentValues();

        cv.put(ASSIGNED_DATE, assigned);
        cv.put(JOB_NO, jobno);
        cv.put(CUSTOMER_NAME, customer);
        cv.put(CUSTOMER_MOBILE, mobilenumber);
        cv.put(ACCOUNT_NUM, accountno);
        cv.put(ADDRESS,address);
        cv.put(GEO_CODE,geocodee);
        cv.put(SLDATE,sldate);
        cv.put(SOURCE, source);
        cv.put(REASON, reason);
        cv.put(ORDER_STATUS, orderstatus);
        cv.put(TECHNICIAN_STATUS, techstatus);
        cv.put(REMARK, remark);
        cv.put(UPLOAD_STATUS, upload);
        cv.put(BARCODE_NO_NEW, barcode);
        cv.put(METERE_NO_NEW, meterno);

        db = getWritableDatabase();
        long row =  db.insert(DbHelper.OFFLINE_WORK_ORDER_TABEL, null, cv);


    }


    /////////////////////////////////// S E T T E R      G E T T E R ////////////////////////////

   // Get the Offlinecount
   public int getOfflineCount() {
       // Every offline row is counted, whatever its error_stat, including picture-only rows.
       // getOfflineCount_ counts only the queued '0' rows.
       SQLiteDatabase getdb1 = this.getReadableDatabase();
       String dbQuery = "SELECT * FROM offlineworkorder";
       Cursor cursor = getdb1.rawQuery(dbQuery, null);
       int offlineCount = 0;
       if (cursor.getCount() > 0)
       {
           offlineCount = cursor.getCount();
       }
       cursor.close();
       getdb1.close();
       return offlineCount;
   }



    // Get the already exist job_No
    public int getJobDetails(String jobNo)
    {
        // The result can be above 1, because picture inserts and full inserts may each add a row
        // for the same job_no.
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        String selectQry ="SELECT * FROM offlineworkorder WHERE job_no = ?";
        Cursor jobCnt = getdb1.rawQuery(selectQry, new String[]{String.valueOf(jobNo)});
        int jobCount = 0;
        if (jobCnt.getCount() > 0)
        {
            jobCount = jobCnt.getCount();
        }
        jobCnt.close();
        getdb1.close();
        return jobCount;
    }



    //////////// RETRIEVE WORK ORDER TYPE TO SPINNER /////////

    public Cursor select_workordertype()
    {
        // select all Query
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        // The cursor and its open database belong to the caller, who must close the cursor.
        String selectQry ="SELECT * FROM spstatustbl";
        Cursor cursor = getdb1.rawQuery(selectQry, null);
        return cursor;
    }




    ///////// RETRIEVE THE STATUS INSIDE A WORK ORDER ///////

    public String[]  select_statusname(String order){

        // The method collects status_name from every row whose work_order_type equals the
        // argument. For two matching rows it returns a two-element array, and with no match
        // moveToFirst fails, the loop never runs and an empty array is returned rather than null.
        SQLiteDatabase rxdb = this.getReadableDatabase();
        Cursor cur;

        String sql;
        sql = "SELECT status_name FROM spstatustbl WHERE work_order_type = ?";
        cur = rxdb.rawQuery(sql, new String[]{String.valueOf(order)});
        String[] rows = null;

        cur.moveToFirst();

        ArrayList<String> rowList = new ArrayList<String>();
        while (cur.isAfterLast() == false) {
            rowList.add(cur.getString(cur.getColumnIndex("status_name")));
            cur.moveToNext();
        }
        cur.close();


        rows = rowList.toArray(new String[rowList.size()]);

        return rows;
    }


    ///////// RETRIEVE MAIN STATUS FOR APPEND IN AVAILABLE STATUS SPINNER ///////////////////////

    public String[]  select_allmain_statusname(){



        // There is no WHERE or ORDER BY, so every main_request_type comes back, duplicates
        // included, in the order SQLite yields the rows.
        SQLiteDatabase rxdb = this.getReadableDatabase();
        Cursor cur;

        String sql;
        sql = "SELECT main_request_type  FROM mainStatusList ";
        cur = rxdb.rawQuery(sql, null);
        String[] rows = null;

        cur.moveToFirst();

        ArrayList<String> rowList = new ArrayList<String>();
        while (cur.isAfterLast() == false) {
            rowList.add(cur.getString(cur.getColumnIndex("main_request_type")));
            cur.moveToNext();
        }
        cur.close();


        rows = rowList.toArray(new String[rowList.size()]);

        return rows;



    }


    /////////// RETRIEVE THE REASON INSIDE A STATUS ////////////////

    public  String[]  select_reasonname(String order){

        // Reasons are looked up by status name, following the text link that insertspreasontbl
        // stores.
        SQLiteDatabase rxdb = this.getReadableDatabase();
        Cursor cur;

        String sql;
        sql = "SELECT reason_name FROM spreasontbl WHERE status_name = ?";
        cur = rxdb.rawQuery(sql, new String[]{String.valueOf(order)});
        String[] rows = null;

        cur.moveToFirst();

        ArrayList<String> rowList = new ArrayList<String>();
        while (cur.isAfterLast() == false) {
            rowList.add(cur.getString(cur.getColumnIndex("reason_name")));
            cur.moveToNext();
        }
        cur.close();


        rows = rowList.toArray(new String[rowList.size()]);

        return rows;

    }

    public  String[]  select_reject_wo_lat_long(String order){

        // Each row adds two entries, latitude then longitude, so the array is flat. One matching
        // row gives [lat, lon], and a job stored twice gives [lat, lon, lat, lon]. If no row
        // matches, the array is empty.
        SQLiteDatabase rxdb = this.getReadableDatabase();
        Cursor cur;

        String sql;
        sql = "select lattitude , longitude  from workorder where job_no  = ?";
        cur = rxdb.rawQuery(sql, new String[]{String.valueOf(order)});
        String[] rows = null;

        cur.moveToFirst();

        ArrayList<String> rowList = new ArrayList<String>();
        while (cur.isAfterLast() == false) {
            rowList.add(cur.getString(cur.getColumnIndex("lattitude")));
            rowList.add(cur.getString(cur.getColumnIndex("longitude")));
            cur.moveToNext();
        }
        cur.close();


        rows = rowList.toArray(new String[rowList.size()]);

        return rows;

    }




    /////// RETRIEVE THE SPECIFIC ID FOR STATUS /////

    public  Cursor getSpStatusID(String status){
        // The match is on status_name alone, so a status name shared by two work order types
        // returns both rows. The caller closes the cursor.
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        String selectQry ="SELECT * FROM spstatustbl WHERE status_name = ?";
        Cursor cursor=getdb1.rawQuery(selectQry, new String[]{String.valueOf(status)});
        return cursor;
    }




    //// RETRIEVE SPECIFIC REASON ID FOR A REASON /////////////

    public  Cursor getSpReasonID(String reason_name,String stauts_name){

        // Both names must match. The cursor holds every such row, and the caller must close it.
        SQLiteDatabase getdb1 = this.getReadableDatabase();
          String selectQry ="select *  from spreasontbl where reason_name = ? and status_name = ? ";

        Cursor cursor=getdb1.rawQuery(selectQry, new String[]{String.valueOf(reason_name), String.valueOf(stauts_name)});
        return cursor;

       }


    public  Cursor getOfflineWorkDetails()
    {
        // select all Query
           SQLiteDatabase getdb1 = this.getReadableDatabase();
           // At most one row is returned: the queued row (error_stat '0') with the smallest
           // db_index_id. For example, with queued rows 3, 4 and 5, the first call returns 3.
           // After Update_ErrorStat or delete_localworkorder removes job 3's rows from the queue,
           // the next call returns 4.
           String selectQry ="SELECT * FROM offlineworkorder where error_stat  = '0' order by  db_index_id ASC  Limit 1";
           Cursor cursor = getdb1.rawQuery(selectQry, null);
           return cursor;
    }




   //// RETURN THE OFFLINE WORKORDER COUNT //////

    public int getOfflineCount_()
    {
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        // Only rows still in the queue are counted, so this matches how many rows successive
        // getOfflineWorkDetails calls can return.
        String offlineQuery = "SELECT * FROM offlineworkorder where error_stat = '0'";
        Cursor cursor = getdb1.rawQuery(offlineQuery, null);
        int offlineCount = 0;
        if (cursor.getCount() > 0)
        {
            offlineCount = cursor.getCount();
        }
        cursor.close();
        getdb1.close();
        return offlineCount;
    }




    public boolean Update_ErrorStat(String jobno){

        // '1' is set on every offline row of the job, which drops them from the queue queries. The
        // method returns true when at least one row was changed, and false for an unknown job_no.
        dataBase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ERROR_STAT,"1");
        int update = dataBase.update(OFFLINE_WORK_ORDER_TABEL, cv, JOB_NO + " = ?", new String[]{String.valueOf(jobno)});
        //if updated successfully return true
        Log.i("UPDATE PLACE ID: "," JOB_NO: "+jobno+" ERROR_STAT: " + "1");
        dataBase.close();
        return update > 0;

    }




    public  Cursor getOfflineWorkDetails_For_ShowData(){
        // select all Query
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        // Every offline row is returned whatever its error_stat, without the picture columns.
        // Readers must use the column order of this SELECT, not the table's order.
        String selectQry ="select  assigned_date , job_no,customer_name ,customer_mobile_no,account_no,\n" +
                "                     address  , geo_code , sldate , source , reason , order_status  , technician_status,\n" +
                "                                remark , upload_status , barcodeno ,  metereno , wo_statusid ,  reasonid,\n" +
                "                                lattitude ,  longitude , start_datetime ,  end_datetime  , user_token" +
                "  from offlineworkorder ";
        Cursor cursor=getdb1.rawQuery(selectQry, null);
        return cursor;
    }


    public String[]  getImageWorkOrderStatus(String uploaderID){


        // Each matching workorder row adds four values in the order arrived, attend, additional,
        // sign. One row gives a four-element array, no row gives an empty one, and flags never set
        // by UpdateImageWoType read as their '0' default.
        ArrayList<String> rowList = new ArrayList<>();

        try {
            SQLiteDatabase rxdb = this.getReadableDatabase();
            Cursor cur;

            String sql;
            sql = "Select arrived_img_wostatus  , attend_img_wostatus  , additional_img_wostaus  ," +
                    "sign_img_wostatus from workorder  where  job_no = ? ";
            cur = rxdb.rawQuery(sql, new String[]{String.valueOf(uploaderID)});


            cur.moveToFirst();

            while (cur.isAfterLast() == false) {
                rowList.add(cur.getString(cur.getColumnIndex(ARRIVED_IMG_WOSTATUS)));
                rowList.add(cur.getString(cur.getColumnIndex(ATTEND_IMG_WOSTATUS)));
                rowList.add(cur.getString(cur.getColumnIndex(ADDITIONAL_IMG_WOSTATUS)));
                rowList.add(cur.getString(cur.getColumnIndex(SIGN_IMG_WOSTATUS)));
                cur.moveToNext();
            }
            cur.close();

        }
        catch (SQLException e){
            // The exception is only logged. Any values gathered before it are still returned, so a
            // short array can mean either a failure or no match.
            Log.i("SQLEXCEP",e.toString());
        }

        return  rowList.toArray(new String[rowList.size()]);






    }


    // get all offline work orders
    public  Cursor getOfflineWorkDetailsNew(){
        // select all Query
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        // db_index_id comes first here, unlike getOfflineWorkDetails_For_ShowData, so
        // position-based readers of the two cursors differ by one column.
        String selectQry =" select    db_index_id, assigned_date,job_no,  customer_name, customer_mobile_no, account_no, address,  geo_code,   sldate, source,   reason,order_status,technician_status,   remark,  upload_status,  barcodeno,    metereno,  start_datetime,  end_datetime,  lattitude,  longitude,   wo_statusid, reasonid   from  offlineworkorder " ;
        Cursor cursor=getdb1.rawQuery(selectQry, null);
        return cursor;
    }

    public  Cursor GetPictureAndSign( String jobno){


        SQLiteDatabase getdb1 = this.getReadableDatabase();
        // One row comes back per offline row of the job. When pictures were stored by the separate
        // insert methods, they may be spread across several of these rows, each holding NULL in
        // the others.
        String selectQry ="select    db_index_id  , arrive_bsixfour , attend_bsixfour , additional_bsixfour , signature_bsixfour  from  offlineworkorder where job_no = ?";
        Cursor cursor=getdb1.rawQuery(selectQry, new String[]{String.valueOf(jobno)});
        return cursor;



    }


    public  Cursor UploadOfflineSingle()
    {
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        // This selects on upload_status only. Rows flagged by Update_ErrorStat still appear here
        // if their upload_status is '0'.
        String selectQry = "SELECT * FROM offlineworkorder WHERE upload_status = '0'";
        Cursor getStatus = getdb1.rawQuery(selectQry, null);
        return getStatus;
    }



    // delete a single offline work order by job no
    public void delete_localworkorder(String jobno) {
        // Every offline row of the job is deleted, including picture-only rows, which also takes
        // the job out of the error_stat queue.
        SQLiteDatabase db = this.getReadableDatabase();
        Log.v("dbHelper", "deleteAddresDetail()");
        db.execSQL("DELETE FROM offlineworkorder WHERE job_no = ?", new Object[]{String.valueOf(jobno)});
        db.close();

    }

    // delete a single work order by job no
    public void delete_workorder(String jobno){
        // This deletes from workorder only. deleteSpecificWork runs the same statement and also
        // logs the job number.
        SQLiteDatabase db = this.getReadableDatabase();
        Log.v("dbHelper", "deleteAddresDetail()");
        db.execSQL("DELETE FROM workorder WHERE job_no = ?", new Object[]{String.valueOf(jobno)});
        db.close();

    }



    public ArrayList<Work_order_detail> get_reject_Work_order_details(String type , String joborderType) {

        ArrayList<Work_order_detail> addressModelList = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs;
        SQLiteDatabase db = this.getReadableDatabase();
        // "Task" selects rows by job_type with is_all_task_wo '2' and binds joborderType. Any
        // other value is bound as type and selects rows with is_reject_wo '1'. type must not be
        // null, because equals is called on it.
        if (type.equals("Task")) {
            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE job_type = ? AND is_all_task_wo = '2' ";
            selectionArgs = new String[]{String.valueOf(joborderType)};
            Log.i("QUERY",selectQuery);
        } else {
            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE type = ? AND is_reject_wo  = '1' ";
            selectionArgs = new String[]{type};
        }

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The model is built from column positions, not names. Column 0, the image flags
                // at 20-23 and the typechar columns are skipped, and 24 and 25 are the two flags.
                // A change to the CREATE order changes what each argument receives.
                addressModelList.add(new Work_order_detail(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24),
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }


 // for get The whole Work Order data
    public ArrayList<All_task> getWork_order_datails(String type) {
        ArrayList<All_task> addressModelList = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs;
        SQLiteDatabase db = this.getReadableDatabase();
        // "Task" selects all rows with is_all_task_wo '1' or '2' and binds nothing. Any other type
        // selects every row of that type, whatever its flags.
        if (type.equals("Task")) {
            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE is_all_task_wo in('1' , '2') ";
            selectionArgs = null;
           }
        else {
            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE type = ? ";
            selectionArgs = new String[]{type};
         }

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The rows are the same as getWork_order_details_opt returns, read by the same
                // positions but built as All_task objects.
                addressModelList.add(new All_task(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24),
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }





    // for get The whole Work Order data
    public ArrayList<Work_order_detail> getWork_order_details_opt(String type) {
        ArrayList<Work_order_detail> addressModelList = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs;
        SQLiteDatabase db = this.getReadableDatabase();
        // The filter is identical to getWork_order_datails. Only the returned model type differs.
        if (type.equals("Task")) {
            selectQuery = "select * from workorder where is_all_task_wo in ('1' , '2')";
            selectionArgs = null;
        } else {

            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE type = ? ";
            selectionArgs = new String[]{type};
        }

        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                addressModelList.add(new Work_order_detail(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24),
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }




    // for get The whole Work Order data getWork_order_details_no_reject
    public ArrayList<Work_order_detail> getWork_order_details_no_reject(String type) {
        ArrayList<Work_order_detail> addressModelList = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs;
        SQLiteDatabase db = this.getReadableDatabase();

        // The query does not look at is_reject_wo. It selects the same rows as
        // getWork_order_details_opt.
        if (type.equals("Task")) {
            selectQuery = "select * from workorder where is_all_task_wo in ('1' , '2')";
            selectionArgs = null;
        } else {

            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE type = ? ";
            selectionArgs = new String[]{type};
        }


        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                addressModelList.add(new Work_order_detail(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24),
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }


    // for get The whole Work Order data all
    public ArrayList<Work_order_detail> getWork_order_details_all(String type , String joborderType) {
        ArrayList<Work_order_detail> addressModelList = new ArrayList<>();
        String selectQuery;
        String[] selectionArgs;
        SQLiteDatabase db = this.getReadableDatabase();
        // "Task" binds joborderType against job_type and takes flags '1' and '2'. Other types bind
        // type and take only rows whose is_all_task_wo is '0'.
        if (type.equals("Task")) {



            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE  " +
                    " job_type = ? AND is_all_task_wo  in ('1' ,'2') ";
            selectionArgs = new String[]{String.valueOf(joborderType)};
        } else {

            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE type = ? AND is_all_task_wo = '0'    ";
            selectionArgs = new String[]{type};
        }

        Log.i("QUERY" , selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                addressModelList.add(new Work_order_detail(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24),
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }




    // for get The whole Work Order data
    public ArrayList<Work_order_detail> getWork_order_details(String type) {
        ArrayList<Work_order_detail> addressModelList = new ArrayList<>();
        String selectQuery;
        SQLiteDatabase db = this.getReadableDatabase();
        // Both branches bind the type argument, so "Task" means type = 'Task' with is_all_task_wo
        // '1', while for example "A" means type = 'A' with is_all_task_wo '0'.
        if (type.equals("Task")) {



            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE  " +
                    " type = ? AND is_all_task_wo = '1' ";
        } else {

            selectQuery = "SELECT * FROM " + WORK_ORDER_TABEL + " WHERE type = ? AND is_all_task_wo = '0'    ";
        }

        Log.i("QUERY" , selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{type});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                addressModelList.add(new Work_order_detail(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24),
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }



    //for get all job by loacl date and type
    public ArrayList<Work_order_detail> getWorkByLastDate(String type, int ldate) {
        ArrayList<Work_order_detail> addressModelList = new ArrayList<>();
        String selectQuery;
        SQLiteDatabase db = this.getReadableDatabase();

        // Both values are bound as text, so an ldate of 7 matches rows whose local_date was stored
        // as '7' by updateLdateBy. No flag filter applies here.
        selectQuery = "SELECT * FROM "+WORK_ORDER_TABEL+" WHERE type = ? AND local_date = ? ";
        Log.i("QUERY" , selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type), String.valueOf(ldate)});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                addressModelList.add(new Work_order_detail(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24) ,
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }



    //for get all job by job_type and local date
    public ArrayList<Work_order_detail> getWorkByALLTASK_WITHOUT_REJECT(String job_type, int ldate) {
        ArrayList<Work_order_detail> addressModelList = new ArrayList<>();
        String selectQuery;
        SQLiteDatabase db = this.getReadableDatabase();

        // Rows must match job_type and local_date and have is_all_task_wo '1'. Rows flagged '2'
        // are left out.
        selectQuery = "SELECT * FROM "+WORK_ORDER_TABEL+" WHERE job_type = ? AND local_date = ?" +
                " AND is_all_task_wo = '1' ";
        Log.i("QUERY" , selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(job_type), String.valueOf(ldate)});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                addressModelList.add(new Work_order_detail(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24),
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }




    // for get rejected jobs by job_type and local date
    public ArrayList<Work_order_detail> getWorkByLastDate_CheckReject(String job_type, int ldate) {
        ArrayList<Work_order_detail> addressModelList = new ArrayList<>();
        String selectQuery;
        SQLiteDatabase db = this.getReadableDatabase();

        // This returns the job_type and local_date matches whose is_reject_wo is '1', read by the
        // same positional mapping as the other lists.
        selectQuery = "SELECT * FROM "+WORK_ORDER_TABEL+" WHERE job_type = ? AND local_date = ?" +
                " AND is_reject_wo  = '1' ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(job_type), String.valueOf(ldate)});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                addressModelList.add(new Work_order_detail(
                        cursor.getLong(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5),
                        cursor.getString(6),
                        cursor.getString(7),
                        cursor.getString(8),
                        cursor.getString(9),
                        cursor.getString(10),
                        cursor.getString(11),
                        cursor.getString(12),
                        cursor.getInt(13),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getString(16),
                        cursor.getString(17),
                        cursor.getString(18),
                        cursor.getString(19),
                        cursor.getString(24),
                        cursor.getString(25)
                ));
            }
        }
        cursor.close();
        db.close();
        return addressModelList;
    }








    // delete work order based on job no
    public void deleteSpecificWork(String job_no) {
        SQLiteDatabase db = this.getReadableDatabase();
        Log.v("dbHelper", "deleteAddresDetail()");
        db.execSQL("DELETE FROM "+WORK_ORDER_TABEL+" WHERE job_no = ?", new Object[]{String.valueOf(job_no)});
        db.close();
        Log.v(TAG, "deleteSpecificWork :" + job_no);
    }

    // delete all old record working order
    public void deleteAllWorkDetail() {
        // Only workorder is emptied. offlineworkorder and the lookup tables keep their rows, so
        // queued uploads survive.
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("delete from "+ WORK_ORDER_TABEL);
        db.close();
    }

    // execute the given raw statement
    public void CommonDelete(String table) {
        // Nothing is bound, so the argument must be a complete SQL statement. The shared handle is
        // closed afterwards.
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL(table);
        db.close();
    }



    ////////// Update the work order based on the job_no////
    public boolean updateWorkStarted(String job_id, int istart) {
        // Every workorder row of the job gets the new istarted value, and the method returns true
        // if at least one row changed.
        dataBase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ISTARTED, istart);
        int update = dataBase.update(WORK_ORDER_TABEL, cv, JOB_NO + " = ?", new String[]{String.valueOf(job_id)});
        //if updated successfully return true
        Log.v("UPDATE PLACE ID: "," JOB_NO: "+job_id+" ISTARTED: "+istart);
        dataBase.close();
        return update > 0;
    }






    ///////// SET THE IMAGE STATUS IN THE WORK ORDER TABEL BASED ON JOB NO////////

    public boolean UpdateImageWoType(String job_id,String columnType, String type) {

        // columnType becomes the column name in the update, so it must be an existing workorder
        // column such as one of the four image flag constants. The type value is what
        // getImageWorkOrderStatus later returns for that flag.
        dataBase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(columnType, type);
        int update = dataBase.update(WORK_ORDER_TABEL, cv, JOB_NO + " = ?", new String[]{String.valueOf(job_id)});
        //if updated successfully return true
        Log.v("UPDATE PLACE ID: ", " JOB_NO: " + job_id + " Value: "+type);
        dataBase.close();
        return update > 0;
    }


    public boolean updateLdateBy(String job_id, int date) {
        // The int is stored in the text local_date column. For example, 7 becomes '7', which is
        // the text form the getWorkBy... queries bind.
        dataBase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(LOCAL_DATE, date);
        int update = dataBase.update(WORK_ORDER_TABEL, cv, JOB_NO + " = ?", new String[]{String.valueOf(job_id)});
        //if updated successfully return true
        Log.v("UPDATE PLACE ID: "," JOB_NO: "+job_id+" LOCAL_DATE: "+date);
        dataBase.close();
        return update > 0;
    }

    public boolean updatePhone(String job_id, String phone) {
        // Only customer_mobile_no changes. updatephone_new also rewrites the optional number.
        dataBase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CUSTOMER_MOBILE, phone);
        int update = dataBase.update(WORK_ORDER_TABEL, cv, JOB_NO + " = ?", new String[]{String.valueOf(job_id)});
        //if updated successfully return true
        Log.v("UPDATE PLACE ID: "," JOB_NO: "+job_id+" CUSTOMER_MOBILE: "+phone);
        dataBase.close();
        return update > 0;
    }


    public boolean updatephone_new(String job_id,String phone, String optional_phone_no) {

        // Both numbers are written together. Passing null for optional_phone_no stores NULL, and
        // GET_OPTION_PHONENUMBER then returns null for that job.
        dataBase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CUSTOMER_MOBILE, phone);
        cv.put(CUSTOMER_MOBILE_OPTION, optional_phone_no);
        int update = dataBase.update(WORK_ORDER_TABEL, cv, JOB_NO + " = ?", new String[]{String.valueOf(job_id)});
        //if updated successfully return true
        Log.v("UPDATE PLACE ID: "," JOB_NO: "+job_id+" CUSTOMER_MOBILE: "+phone);
        dataBase.close();
        return update > 0;
    }


    public  String GET_OPTION_PHONENUMBER(String job_no){

        // There are three outcomes: "0" when the job has no row, null when the row exists but the
        // column is NULL, otherwise the stored value. When the job has duplicate rows, only the
        // first row is read.
        String gettable = "select "+ CUSTOMER_MOBILE_OPTION +"  from workorder " +
                " where job_no  = ? ";
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        Cursor cursor = getdb1.rawQuery(gettable, new String[]{String.valueOf(job_no)});
        String optionPhone = "";


        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            optionPhone= cursor.getString(cursor.getColumnIndex(CUSTOMER_MOBILE_OPTION));
        }
        else {
            optionPhone = "0";
        }
        cursor.close();

        return optionPhone;


    }

    public  String GetWoLatitude(String job_no){

        // A missing job yields the text "0", while a row with NULL lattitude yields null. Callers
        // must handle both.
        String gettble = "select "+LATITUDE+"  from workorder " +
                " where job_no  = ? ";
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        Cursor cursor = getdb1.rawQuery(gettble , new String[]{String.valueOf(job_no)});
        String latitude = "";


        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            latitude= cursor.getString(cursor.getColumnIndex(LATITUDE));
        }
        else {
            latitude = "0";
        }
        cursor.close();

        return latitude;



    }


    public  String GetWoLongitude(String job_no){

        // This follows the same rule as GetWoLatitude. "0" means no workorder row, null means a
        // row without a stored longitude.
        String gettble = "select "+LONGITUDE+"  from workorder " +
                " where job_no  = ? ";
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        Cursor cursor = getdb1.rawQuery(gettble , new String[]{String.valueOf(job_no)});
        String longitude = "";


        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            longitude= cursor.getString(cursor.getColumnIndex(LONGITUDE));
        }
        else {
            longitude = "0";
        }
        cursor.close();

        return longitude;


    }

    public  String GET_IS_ALL_TASK_WO(String job_no){

        // The "0" fallback for an unknown job equals the flag value the non-task list queries
        // select, so a missing job reads the same as a row with is_all_task_wo '0'.
        String gettble = "select "+IS_ALL_TASK_WO+"  from workorder " +
                " where job_no  = ? ";
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        Cursor cursor = getdb1.rawQuery(gettble , new String[]{String.valueOf(job_no)});
        String isAllTaskWo = "";


        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            isAllTaskWo= cursor.getString(cursor.getColumnIndex(IS_ALL_TASK_WO));
        }
        else {
            isAllTaskWo = "0";
        }
        cursor.close();

        return isAllTaskWo;


    }



    /**
     * Inside the method, ARRIVED_BSIXFOUR in an expression refers to the String constant, because
     * Java keeps method and field names apart. The query therefore uses the column name
     * "arrive_bsixfour".
     */
    public  String ARRIVED_BSIXFOUR(String job_no){
            String picture ="";

        String gettble = "select "+ARRIVED_BSIXFOUR+" from offlineworkorder" +
                " where job_no  = ? ";
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        Cursor cursor = getdb1.rawQuery(gettble , new String[]{String.valueOf(job_no)});


        // Only the first offline row of the job is read. If a picture-only row and a full row both
        // exist, the value depends on which row SQLite yields first.
        if (cursor.getCount() > 0)
        {

            cursor.moveToFirst();
            picture= cursor.getString(cursor.getColumnIndex(ARRIVED_BSIXFOUR));
        }

        else {
            picture = "0";
        }
        cursor.close();


        return picture;

    }


    public  String ATTEND_BSIXFOUR(String job_no){
        String picture ="";

        // The fallback is "0" for a job without offline rows, and null for a first row whose
        // attend_bsixfour is NULL.
        String gettble = "select "+ATTEND_BSIXFOUR+" from offlineworkorder" +
                " where job_no  = ? ";
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        Cursor cursor = getdb1.rawQuery(gettble , new String[]{String.valueOf(job_no)});


        if (cursor.getCount() > 0)
        {

            cursor.moveToFirst();
            picture= cursor.getString(cursor.getColumnIndex(ATTEND_BSIXFOUR));
        }

        else {
            picture = "0";
        }
        cursor.close();


        return picture;


    }


    public  String ADDITIONAL_BSIXFOUR(String job_no){
        String picture ="";

        // This follows the same first-row rule as ARRIVED_BSIXFOUR, with the ADDITIONAL_BSIXFOUR
        // constant naming the column in the SQL text.
        String gettble = "select "+ADDITIONAL_BSIXFOUR+" from offlineworkorder" +
                " where job_no  = ? ";
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        Cursor cursor = getdb1.rawQuery(gettble , new String[]{String.valueOf(job_no)});


        if (cursor.getCount() > 0)
        {

            cursor.moveToFirst();
            picture= cursor.getString(cursor.getColumnIndex(ADDITIONAL_BSIXFOUR));
        }

        else {
            picture = "0";
        }
        cursor.close();


        return picture;




    }


    public  String SIGNATURE_BSIXFOUR(String job_no){
        String picture ="";

        String gettble = "select "+SIGNATURE_BSIXFOUR+" from offlineworkorder" +
                " where job_no  = ? ";
        SQLiteDatabase getdb1 = this.getReadableDatabase();
        Cursor cursor = getdb1.rawQuery(gettble , new String[]{String.valueOf(job_no)});

        if (cursor.getCount() > 0)
        {

            cursor.moveToFirst();
            // Position 0 is signature_bsixfour because the query selects only that one column.
            // This gives the same result as looking the column up by name.
            picture= cursor.getString(0);
        }

        else {
            picture = "0";
        }
        cursor.close();


        return picture;


    }

}
