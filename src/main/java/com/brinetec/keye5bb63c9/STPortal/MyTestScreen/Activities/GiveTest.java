/*
 * Runs one timed test: it loads the test's questions, passages and instructions in the chosen
 * language and in a second language, shows the instructions, then pages through question groups in
 * a ViewPager while a countdown runs. On a fresh start the data comes from two zip bundles that
 * DownloadTask fetches one after the other; unZipFile, extractData and groupData then turn them
 * into lists. On a resume it comes from two rows saved in TestDatabase, with prepareAlternateData
 * filling in the second language when its row is absent. Each page change charges the elapsed
 * seconds to the page being left, marks the new page visited, keeps the subject spinner in step
 * and writes the whole state back to the database. Time-bound tests run one timer per section and
 * keep the pager inside the active section. The lists and section state sit in static fields,
 * which onCreate partly resets.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Adapters.TestPagerAdapter;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses.DownloadTask;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses.TestDatabase;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.DownloadInterface;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.SaveDataModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestInstructionModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestPassageModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
import com.brinetec.keye5bb63c9.Utilities.MyConstants;
import com.brinetec.keye5bb63c9.Utilities.Utility;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Acts as its own listener for clicks, download results, page changes and spinner selections, so
 * every callback below runs on this one instance and shares its fields.
 */
public class GiveTest extends AppCompatActivity implements View.OnClickListener, DownloadInterface, ViewPager.OnPageChangeListener,
        AdapterView.OnItemSelectedListener {

    ViewPager viewpager;
    /**
     * Index into subjectTimes and subjectsStartPosition of the active time-bound section. It starts
     * at 0 (the saved section on resume) and is advanced only when a section's timer finishes.
     */
    public static int timeBoundPosition;
    /**
     * Parsed in onCreate from the JSON array in the intent extra of the same name.
     */
    public static List<Float> negativeMarks;
    /**
     * First page index of each subject, in the same order as totalSubjects. onPageSelected expects
     * ascending values: a page belongs to subject i when it lies in [start(i), start(i+1)), and to
     * the last subject from its start to the end of mainList. For example, starts [0, 25, 50] with
     * 75 pages put page 30 in subject 1.
     */
    public static List<Integer> subjectsStartPosition;
    public static List<String> totalSubjects;
    /**
     * Section durations in milliseconds, read only for time-bound tests; entry 0 seeds
     * countDownTime, and onFinish moves to the next entry.
     */
    List<Long> subjectTimes;
    public static boolean isTimeBound;
    public static boolean isAlternate;
    TextView totalCount, currentTest, timerText, boundTest_text;
    ImageView ivMenu, dropIcon, nextImage, previousImage, changeLanguage;
    Button saveNext, submitTest;
    Spinner subjectSpinner;
    TestPagerAdapter pagerAdapter;

    String negative_data, subject_data, start_data;
    /**
     * spinnerCount counts spinner callbacks so that ones caused by code can be skipped;
     * currentSpinnerSelection is the subject of the current page; prePosition is the page whose
     * question is charged time when the user leaves it.
     */
    int total_time, testId, spinnerCount = 0, currentSpinnerSelection = 0,
            prePosition = 0, minutesLeft, secondsLeft, hourLeft, alternateTestId;
    /**
     * countDownTime is the length in milliseconds of the next timer; oldTime is the moment the
     * current page started being timed.
     */
    long countDownTime, oldTime;

    TestDatabase database;

    /**
     * Both storage permissions are requested together; permissionCode identifies this request in
     * onRequestPermissionsResult.
     */
    String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE};
    int permissionCode = 21;
    /**
     * Gson needs these TypeToken subclasses to keep the element types that erasure drops, so each
     * JSON string parses into a typed list rather than untyped maps.
     */
    Type instruction_type = new TypeToken<ArrayList<TestInstructionModel>>() {}.getType();
    Type passage_type = new TypeToken<ArrayList<TestPassageModel>>() {}.getType();
    Type question_type = new TypeToken<ArrayList<TestQuestionModel>>() {}.getType();
    Type int_type = new TypeToken<ArrayList<Integer>>() {}.getType();
    Type long_type = new TypeToken<ArrayList<Long>>() {}.getType();
    Type string_type = new TypeToken<ArrayList<String>>() {}.getType();
    Type float_type = new TypeToken<ArrayList<Float>>() {}.getType();
    /**
     * Matches the shape of mainList: a list of pages, each a list of question rows.
     */
    Type main_type = new TypeToken<ArrayList<ArrayList<TestQuestionModel>>>() {}.getType();

    /**
     * Each inner list is one page, holding every row that shares a question id. Within a page, the
     * first row with data type 1 is the one whose visited flag and time taken are tracked. The
     * alternate lists hold the same test in the second language.
     */
    public static List<List<TestQuestionModel>> mainList, alternateMainList;
    public static List<TestPassageModel> mainPassagesModel, alternatePassagesModel;
    public static List<TestInstructionModel> instructionModel;
    List<TestQuestionModel> mainQuestionsModel, alternateQuestionsModel;
    /**
     * Keyed by question id; LinkedHashMap keeps ids in first-seen order, so the pages follow the
     * order of the question file.
     */
    Map<Integer, List<TestQuestionModel>> mainHashMap, alternateHashMap;
    /**
     * The EndFile fields are the two private bundle directories; the MyFile fields are the
     * downloaded zip files inside them.
     */
    File mainEndFile, alternateEndFile, mainMyFile, alternateMyFile;
    InputStream mainIs, alternateIs;
    ZipInputStream mainZis, alternateZis;
    String alternateFilename, alternateDownloadUrl, mainFilename, alternateLang;
    File mainQuestionFile, mainPassageFile, mainInstructionFile, alternateQuestionFile, alternatePassageFile;
    BufferedReader mainQuestionBr, mainPassageBr, instructionBr, alternateQuestionBr, alternatePassageBr;
    String testType, langCode;
    /**
     * firstTest makes startCountDown set oldTime only for the first timer, so later section timers
     * do not reset the per-question clock.
     */
    boolean firstTest = true, resumeTest = false, isMockTest = false;

    /**
     * Remaining milliseconds from the latest timer tick. saveToDatabase writes nothing while this
     * is 1000 or less, which includes the time before the first tick.
     */
    long timeLeft = 0;
    CountDownTimer countDownTimer;
    /**
     * Kept so that a second showTestEndDialog call dismisses the dialog already on screen before
     * building a new one.
     */
    Dialog testEndDialog;
    int currentPosition;
    /**
     * Set only on a resume, from the saved row; bindData uses it to restore the page and subject.
     */
    SaveDataModel saveDataModel;
    LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_test);
        // Every value below comes from the extras, so without them the screen closes; the return
        // is needed because finish() does not stop the rest of onCreate.
        if (getIntent().getExtras() == null) {
            Utility.errorToast(this);
            finish();
            return;
        }

        findIds();

        testId = getIntent().getExtras().getInt("testID", 0);
        // The second-language copy is stored in the database under this id; for example, test 42
        // uses row 100042. The resume loop tells the two rows apart only by this id.
        alternateTestId = testId + 100000;
        total_time = getIntent().getExtras().getInt("totalTime", 0);
        testType = getIntent().getExtras().getString("testType");
        negative_data = getIntent().getExtras().getString("negativeMarks");
        subject_data = getIntent().getExtras().getString("allSubjects");
        langCode = getIntent().getExtras().getString("langCode");
        start_data = getIntent().getExtras().getString("startPosition");
        isTimeBound = getIntent().getExtras().getBoolean("isTimeBound", false);
        isMockTest = getIntent().getExtras().getBoolean("isMockTest", false);
        resumeTest = getIntent().getExtras().getBoolean("resumeTest", false);
        // These static fields outlive the activity instance, so they are reset here before any
        // data loads.
        timeBoundPosition = 0;
        isAlternate = false;

        // equalsIgnoreCase also matches "ENG"; any code other than eng pairs with eng as the
        // second language.
        if (langCode.equalsIgnoreCase("eng")) alternateLang = "hi";
        else alternateLang = "eng";

        negativeMarks = MyGson.myGson().fromJson(negative_data, float_type);
        totalSubjects = MyGson.myGson().fromJson(subject_data, string_type);
        subjectsStartPosition = MyGson.myGson().fromJson(start_data, int_type);

        // In time-bound mode the user cannot jump subjects or submit early; onTick re-enables
        // submit only near the end of the last section.
        if (isTimeBound) {
            String subjectTimes_data = getIntent().getExtras().getString("subjectTimes");
            subjectTimes = MyGson.myGson().fromJson(subjectTimes_data, long_type);
            // The first timer runs only for the first section's duration rather than the whole
            // test.
            if (subjectTimes != null) countDownTime = subjectTimes.get(0);
            subjectSpinner.setEnabled(false);
            subjectSpinner.setAlpha(0.5f);
            dropIcon.setAlpha(0.5f);
            submitTest.setEnabled(false);
            submitTest.setAlpha(0.5f);
        } else {
            // Minutes to milliseconds; for example, 30 minutes gives 30 × 60 × 1000 = 1,800,000
            // ms.
            countDownTime = total_time * 60 * 1000;
        }

        database = new TestDatabase(this);

        if (isTimeBound) {
            boundTest_text.setVisibility(View.VISIBLE);
        } else {
            boundTest_text.setVisibility(View.GONE);
        }

        loadingDialog = new LoadingDialog(this);
        // Shown until bindData finishes or an error path dismisses it.
        loadingDialog.show();

        // Without storage permission, loading waits for onRequestPermissionsResult. On grant, that
        // method calls downloadData(false) for a fresh start, and opens the screen again for a
        // resume so that the resume branch below runs.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, permissionCode);
        } else {
            if (resumeTest) {
                // Reads every saved row and keeps the two whose _id equals the main or the
                // alternate test id.
                Cursor cursor = database.getTestData();
                String mainQuestionData = "", mainPassagesData = "", mainSaveData = "",
                        alternateQuestionData = "", alternatePassagesData = "", testInstruction = "";

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        if (testId == id) {
                            mainQuestionData = cursor.getString(cursor.getColumnIndex("testData"));
                            mainPassagesData = cursor.getString(cursor.getColumnIndex("passageData"));
                            testInstruction = cursor.getString(cursor.getColumnIndex("instructionData"));
                            // Despite the column name, this holds the whole SaveDataModel JSON:
                            // time left, time-bound flag, page and section.
                            mainSaveData = cursor.getString(cursor.getColumnIndex("timeLeft"));
                        } else if (alternateTestId == id) {
                            alternateQuestionData = cursor.getString(cursor.getColumnIndex("testData"));
                            alternatePassagesData = cursor.getString(cursor.getColumnIndex("passageData"));
                        }
                    }
                    cursor.close();
                }

                mainList = MyGson.myGson().fromJson(mainQuestionData, main_type);
                mainPassagesModel = MyGson.myGson().fromJson(mainPassagesData, passage_type);
                instructionModel = MyGson.myGson().fromJson(testInstruction, instruction_type);
                saveDataModel = MyGson.myGson().fromJson(mainSaveData, SaveDataModel.class);
                // The saved values replace those from the extras, so the timer resumes from the
                // stored remainder and the saved time-bound flag wins over the intent's.
                countDownTime = saveDataModel.getTimeLeft();
                isTimeBound = saveDataModel.getTimeBound();
                if (isTimeBound) timeBoundPosition = saveDataModel.getCurrentSection();

                // With both languages saved, no network is needed; otherwise only the
                // second-language bundle is fetched, and fileDownloaded sends it to
                // prepareAlternateData because resumeTest is set.
                if (alternateQuestionData.length() > 0) {
                    alternateMainList = MyGson.myGson().fromJson(alternateQuestionData, main_type);
                    alternatePassagesModel = MyGson.myGson().fromJson(alternatePassagesData, passage_type);
                    Log.v("testlog", "\nAvailable\n");
                    showInstructionDialog();
                } else {
                    Log.v("testlog", "\nNot Available\n");
                    downloadData(true);
                }
            } else {
                downloadData(false);
            }
        }


        // Listeners are attached after loading has started; page and spinner callbacks only begin
        // once bindData sets the adapters.
        ivMenu.setOnClickListener(this);
        saveNext.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        submitTest.setOnClickListener(this);
        previousImage.setOnClickListener(this);
        changeLanguage.setOnClickListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Looks up every view this screen drives.
     */
    private void findIds() {
        boundTest_text = findViewById(R.id.gt_timeBound);
        totalCount = findViewById(R.id.gt_totalTest);
        currentTest = findViewById(R.id.gt_currentTest);
        ivMenu = findViewById(R.id.gt_testDetail);
        dropIcon = findViewById(R.id.gt_dropImage);
        timerText = findViewById(R.id.gt_timer_text);
        saveNext = findViewById(R.id.gt_saveNext);
        viewpager = findViewById(R.id.gt_viewPager);
        nextImage = findViewById(R.id.gt_next);
        previousImage = findViewById(R.id.gt_previous);
        submitTest = findViewById(R.id.gt_submit);
        subjectSpinner = findViewById(R.id.gt_spinner);
        changeLanguage = findViewById(R.id.gt_changeLanguage);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionCode) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (resumeTest) {
                    startActivity(getIntent());
                    finish();
                } else downloadData(false);
            } else {
                Toast.makeText(this, "Storage permission needed for starting test", Toast.LENGTH_LONG).show();
                finish();
                Log.v("testlog", "not granted");
            }
        }
    }

    /**
     * preLoaded is true when resuming with main data already in the database, so only the
     * alternate bundle is fetched. Otherwise the main bundle is downloaded if either bundle file
     * is missing or empty, or both are extracted straight from disk. File names follow
     * ST_<lang>_<testId>, for example ST_eng_42 and ST_hi_42.
     */
    private void downloadData(boolean preLoaded) {
        String downloadUrl;
        try {
            // getDir returns the named private app directory, creating it when absent; the exists
            // and mkdir checks below cover a directory that is still missing.
            mainEndFile = getDir("MahendrasTests", Context.MODE_PRIVATE);
            alternateEndFile = getDir("MahendrasTests_Alternate", Context.MODE_PRIVATE);
            mainFilename = "ST_" + langCode + "_" + testId;
            alternateFilename = "ST_" + alternateLang + "_" + testId;

            // One URL per language, built from the same test id.
            downloadUrl = Utility.stpBaseApi + Utility.stBundleApi(testId, langCode);
            alternateDownloadUrl = Utility.stpBaseApi + Utility.stBundleApi(testId, alternateLang);

            if (!mainEndFile.exists()) {
                if (!mainEndFile.mkdir()) {
                    finish();
                    Utility.errorToast(this);
                }
            }

            if (!alternateEndFile.exists()) {
                if (!alternateEndFile.mkdir()) {
                    finish();
                    Utility.errorToast(this);
                }
            }

            mainMyFile = new File(mainEndFile, mainFilename);
            alternateMyFile = new File(alternateEndFile, alternateFilename);


            // Resume path: only the second-language bundle is fetched; the last constructor
            // argument marks it as that bundle.
            if (preLoaded) {
                DownloadTask alternateData = new DownloadTask(alternateDownloadUrl, alternateFilename,
                        alternateEndFile, this, "test", true);
                alternateData.execute();
            } else if ((!mainMyFile.exists() || (mainMyFile.length() <= 0)) ||
                    (!alternateMyFile.exists() || (alternateMyFile.length() <= 0))) {
                DownloadTask mainData = new DownloadTask(downloadUrl, mainFilename, mainEndFile, this,
                        "test", false);
                mainData.execute();
            } else {
                // Both zips are already on disk, so they are unpacked and read without any network
                // use.
                if (unZipFile()) extractData();
                else {
                    Utility.errorToast(this);
                    loadingDialog.dismiss();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            Utility.errorToast(this);
            loadingDialog.dismiss();
        }

    }

    @Override
    public void fileDownloadedSolution(boolean success) {}

    /**
     * Resume-only path: fills the second-language pages while the main pages come from the
     * database. It unpacks the alternate zip when the StBundle_TID<testId> path is absent from the
     * alternate directory, and otherwise uses the known file names inside it. It then reads the
     * question and passage text, groups the rows by question id as groupData does, and shows the
     * instructions.
     */
    private void prepareAlternateData() {
        String alternateFileName = "StBundle_TID" + testId;

        File myAlternateFile = new File(alternateEndFile, alternateFileName);
        try {
            if (!myAlternateFile.exists() || (myAlternateFile.getTotalSpace() <= 0)) {
                alternateIs = new FileInputStream(this.alternateMyFile);
                alternateZis = new ZipInputStream(new BufferedInputStream(alternateIs));
                ZipEntry ze;
                int count;
                byte[] buffer = new byte[1024];
                while ((ze = alternateZis.getNextEntry()) != null) {
                    // entryFile rejects any entry that would land outside the alternate directory,
                    // which ends this method through the IOException handler.
                    File file = entryFile(alternateEndFile, ze.getName());
                    // The entry's path decides which text file it is; entries matching neither
                    // name are still written but not read.
                    if (file.getPath().contains("testquestionsbylangCode")) {
                        alternateQuestionFile = file;
                    } else if (file.getPath().contains("PassagebyTest")) {
                        alternatePassageFile = file;
                    }
                    // Directory entries are created; file entries are copied in 1 KB chunks.
                    // Writing a file needs its parent folder to exist, so a folder entry must come
                    // before the files inside it.
                    if (ze.isDirectory()) {
                        file.mkdirs();
                        Log.v("testlog", "fmd = " + file.getPath());
                    } else {
                        FileOutputStream fout = new FileOutputStream(file);
                        while ((count = alternateZis.read(buffer)) != -1) {
                            fout.write(buffer, 0, count);
                        }
                        fout.close();
                        alternateZis.closeEntry();
                    }

                }
            } else {
                alternateQuestionFile = new File(myAlternateFile, "testquestionsbylangCode.txt");
                alternatePassageFile = new File(myAlternateFile, "PassagebyTest.txt");
            }

            StringBuilder alternateQuestionBuilder = new StringBuilder();
            StringBuilder alternatePassageBuilder = new StringBuilder();
            String string;

            // Lines are rejoined with newline characters, so the parsed JSON keeps its text
            // unchanged apart from line endings.
            alternateQuestionBr = new BufferedReader(new FileReader(alternateQuestionFile));
            while ((string = alternateQuestionBr.readLine()) != null) {
                alternateQuestionBuilder.append(string).append('\n');
            }
            alternateQuestionBr.close();

            alternatePassageBr = new BufferedReader(new FileReader(alternatePassageFile));
            while ((string = alternatePassageBr.readLine()) != null) {
                alternatePassageBuilder.append(string).append('\n');
            }
            alternatePassageBr.close();

            alternateQuestionsModel = MyGson.myGson().fromJson(alternateQuestionBuilder.toString(), question_type);
            alternatePassagesModel = MyGson.myGson().fromJson(alternatePassageBuilder.toString(), passage_type);

            alternateHashMap = new LinkedHashMap<>();
            // Rows with the same question id are appended to one list, so a page may hold several
            // rows.
            for (TestQuestionModel questionModel : alternateQuestionsModel) {
                List<TestQuestionModel> alternateModelList;
                if (alternateHashMap.containsKey(questionModel.getqId())) {
                    alternateModelList = alternateHashMap.get(questionModel.getqId());

                    if (alternateModelList != null) {
                        alternateModelList.add(questionModel);
                    }
                } else {
                    alternateModelList = new ArrayList<>();
                    alternateModelList.add(questionModel);
                }
                alternateHashMap.put(questionModel.getqId(), alternateModelList);
            }

            // Assigned directly here because bindData skips building the lists when resumeTest is
            // set.
            alternateMainList = new ArrayList<>();
            alternateMainList.addAll(this.alternateHashMap.values());

            showInstructionDialog();

        } catch (IOException e) {
            e.printStackTrace();
            Utility.errorToast(this);
            loadingDialog.dismiss();
        } finally {
            // Streams are closed again whatever happened; closing an already closed reader or
            // stream has no effect.
            try {
                if (alternateZis != null) alternateZis.close();
                if (alternateIs != null) alternateIs.close();
                if (alternateQuestionBr != null) alternateQuestionBr.close();
                if (alternatePassageBr != null) alternatePassageBr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void fileDownloaded(boolean success, boolean alternateBundle) {
        if (!success) {
            Utility.errorToast(this);
            loadingDialog.dismiss();
        } else {
            if (resumeTest) prepareAlternateData();
            else {
                if (!alternateBundle) {
                    DownloadTask data = new DownloadTask(alternateDownloadUrl, alternateFilename, alternateEndFile, this, "test", true);
                    data.execute();
                } else {
                    if (unZipFile()) extractData();
                    else {
                        Utility.errorToast(this);
                        loadingDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Resolves a zip entry name under baseDir and throws when its canonical path is neither
     * baseDir itself nor below it. For example, an entry named ../x resolves to baseDir's parent
     * and is refused. Appending the separator before the prefix test stops a sibling folder whose
     * name merely starts with baseDir's name from passing.
     */
    private File entryFile(File baseDir, String name) throws IOException {
        File file = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return file;
    }

    /**
     * Unpacks both zips into their directories and records where the question, passage and
     * instruction files landed. It returns true when extractData can read them and false after an
     * extraction failure.
     */
    private boolean unZipFile() {
        String fileName = "StBundle_TID" + testId;
        String alternateFileName = "StBundle_TID" + testId;
        File myFile = new File(mainEndFile, fileName);
        File myAlternateFile = new File(alternateEndFile, alternateFileName);

        // Extraction runs when either zip is present or either StBundle_TID<testId> folder is
        // missing. Only when both folders exist and both zips are gone are the fixed names below
        // used. downloadData calls this only when both zips exist.
        if (!myFile.exists() || mainMyFile.exists() ||
                (!myAlternateFile.exists() || alternateMyFile.exists())) {

            try {
                mainIs = new FileInputStream(mainMyFile);
                mainZis = new ZipInputStream(new BufferedInputStream(mainIs));
                ZipEntry mainEntry;
                int mainCount;
                byte[] mainBuffer = new byte[1024];
                // Only the main bundle supplies the instruction file; the second language reuses
                // the main instructions, as saveToDatabase shows by storing instructionModel for
                // both rows.
                while ((mainEntry = mainZis.getNextEntry()) != null) {
                    File file = entryFile(mainEndFile, mainEntry.getName());
                    if (file.getPath().contains("testquestionsbylangCode")) {
                        mainQuestionFile = file;
                    } else if (file.getPath().contains("PassagebyTest")) {
                        mainPassageFile = file;
                    } else if (file.getPath().contains("InstructionbyTest")) {
                        mainInstructionFile = file;
                    }
                    if (mainEntry.isDirectory()) {
                        file.mkdirs();
                        Log.v("testlog", "fmd = " + file.getPath());
                    } else {
                        FileOutputStream fout = new FileOutputStream(file);
                        while ((mainCount = mainZis.read(mainBuffer)) != -1) {
                            fout.write(mainBuffer, 0, mainCount);
                        }
                        fout.close();
                        mainZis.closeEntry();
                    }

                }

                alternateIs = new FileInputStream(alternateMyFile);
                alternateZis = new ZipInputStream(new BufferedInputStream(alternateIs));
                ZipEntry alternateEntry;
                int alternateCount;
                byte[] alternateBuffer = new byte[1024];
                while ((alternateEntry = alternateZis.getNextEntry()) != null) {
                    File file = entryFile(alternateEndFile, alternateEntry.getName());
                    if (file.getPath().contains("testquestionsbylangCode")) {
                        alternateQuestionFile = file;
                    } else if (file.getPath().contains("PassagebyTest")) {
                        alternatePassageFile = file;
                    }
                    if (alternateEntry.isDirectory()) {
                        file.mkdirs();
                        Log.v("testlog", "fmd = " + file.getPath());
                    } else {
                        FileOutputStream fout = new FileOutputStream(file);
                        while ((alternateCount = alternateZis.read(alternateBuffer)) != -1) {
                            fout.write(alternateBuffer, 0, alternateCount);
                        }
                        fout.close();
                        alternateZis.closeEntry();
                    }

                }

                // Reached only after both archives are fully written.
                return true;

            } catch (IOException e) {
                e.printStackTrace();
                // Broken bundles, e.g. ones cut short, are deleted so that the next try downloads
                // them.
                mainMyFile.delete();
                alternateMyFile.delete();
                Utility.errorToast(this);
                loadingDialog.dismiss();
            } finally {
                try {
                    if (mainZis != null) mainZis.close();
                    if (mainIs != null) mainIs.close();
                    if (alternateZis != null) alternateZis.close();
                    if (alternateIs != null) alternateIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached only through the catch block, after the bundles have been removed.
            return false;


        } else {

            // Once the bundle folders exist and no zip is left, the known file names are used
            // directly without extracting. For test 42 the main questions file is
            // StBundle_TID42/testquestionsbylangCode.txt in the main folder.
            mainQuestionFile = new File(myFile, "testquestionsbylangCode.txt");
            mainPassageFile = new File(myFile, "PassagebyTest.txt");
            mainInstructionFile = new File(myFile, "InstructionbyTest.txt");
            alternateQuestionFile = new File(myAlternateFile, "testquestionsbylangCode.txt");
            alternatePassageFile = new File(myAlternateFile, "PassagebyTest.txt");

            return true;
        }

    }


    /**
     * Reads the five text files in full, parses each with Gson into its model list, then hands off
     * to groupData, which goes on to the instruction dialog. All files must exist; a read failure
     * shows a toast and stops the chain.
     */
    private void extractData() {
        StringBuilder mainQuestionBuilder = new StringBuilder();
        StringBuilder instructionBuilder = new StringBuilder();
        StringBuilder mainPassageBuilder = new StringBuilder();
        StringBuilder alternateQuestionBuilder = new StringBuilder();
        StringBuilder alternatePassageBuilder = new StringBuilder();
        String string;

        try {
            instructionBr = new BufferedReader(new FileReader(mainInstructionFile));
            while ((string = instructionBr.readLine()) != null) {
                instructionBuilder.append(string).append('\n');
            }
            instructionBr.close();

            mainQuestionBr = new BufferedReader(new FileReader(mainQuestionFile));
            alternateQuestionBr = new BufferedReader(new FileReader(alternateQuestionFile));
            while ((string = mainQuestionBr.readLine()) != null) {
                mainQuestionBuilder.append(string).append('\n');
            }
            mainQuestionBr.close();

            while ((string = alternateQuestionBr.readLine()) != null) {
                alternateQuestionBuilder.append(string).append('\n');
            }
            alternateQuestionBr.close();


            mainPassageBr = new BufferedReader(new FileReader(mainPassageFile));
            alternatePassageBr = new BufferedReader(new FileReader(alternatePassageFile));
            while ((string = mainPassageBr.readLine()) != null) {
                mainPassageBuilder.append(string).append('\n');
            }
            mainPassageBr.close();

            while ((string = alternatePassageBr.readLine()) != null) {
                alternatePassageBuilder.append(string).append('\n');
            }
            alternatePassageBr.close();

            // Parsing happens only after every file has been read, so a failed read leaves all
            // five lists as they were.
            instructionModel = MyGson.myGson().fromJson(instructionBuilder.toString(), instruction_type);
            mainQuestionsModel = MyGson.myGson().fromJson(mainQuestionBuilder.toString(), question_type);
            mainPassagesModel = MyGson.myGson().fromJson(mainPassageBuilder.toString(), passage_type);
            alternateQuestionsModel = MyGson.myGson().fromJson(alternateQuestionBuilder.toString(), question_type);
            alternatePassagesModel = MyGson.myGson().fromJson(alternatePassageBuilder.toString(), passage_type);
            groupData();

        } catch (IOException e) {
            Utility.errorToast(this);
        } finally {
            // Closes each reader a second time in case an exception skipped its close above.
            try {
                if (instructionBr != null) instructionBr.close();
                if (mainQuestionBr != null) mainQuestionBr.close();
                if (mainPassageBr != null) mainPassageBr.close();
                if (alternateQuestionBr != null) alternateQuestionBr.close();
                if (alternatePassageBr != null) alternatePassageBr.close();
            } catch (IOException e) {
                Utility.errorToast(this);
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Groups question rows by getqId into one list per page, first for the main language and then
     * for the second, keeping ids in first-seen order and rows of the same id in file order. For
     * example, rows with ids 7, 7, 9 become pages [7, 7] and [9]. bindData later turns the map
     * values into mainList and alternateMainList.
     */
    private void groupData() {
        mainHashMap = new LinkedHashMap<>();
        for (TestQuestionModel questionModel : mainQuestionsModel) {
            List<TestQuestionModel> models;
            if (mainHashMap.containsKey(questionModel.getqId())) {
                models = mainHashMap.get(questionModel.getqId());

                if (models != null) {
                    models.add(questionModel);
                }
            } else {
                models = new ArrayList<>();
                models.add(questionModel);
            }
            mainHashMap.put(questionModel.getqId(), models);
        }

        alternateHashMap = new LinkedHashMap<>();
        for (TestQuestionModel questionModel : alternateQuestionsModel) {
            List<TestQuestionModel> models;
            if (alternateHashMap.containsKey(questionModel.getqId())) {
                models = alternateHashMap.get(questionModel.getqId());

                if (models != null) {
                    models.add(questionModel);
                }
            } else {
                models = new ArrayList<>();
                models.add(questionModel);
            }
            alternateHashMap.put(questionModel.getqId(), models);
        }
        showInstructionDialog();

    }


    /**
     * Shows a dialog that cannot be dismissed by back or outside touch, with the first instruction
     * entry's title and HTML body. Accept builds the test screen through bindData, and cancel
     * closes the screen. instructionModel must hold at least one entry.
     */
    private void showInstructionDialog() {
        final Dialog instructionDialog = new Dialog(this);
        instructionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        instructionDialog.setCancelable(false);
        instructionDialog.setContentView(R.layout.test_instruction_dialog);

        TextView title = instructionDialog.findViewById(R.id.tid_title);
        Button accept = instructionDialog.findViewById(R.id.tid_accept);
        Button cancel = instructionDialog.findViewById(R.id.tid_cancel);
        WebView webView = instructionDialog.findViewById(R.id.tid_webView);

        title.setText(instructionModel.get(0).getTitle());
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // The instruction text is HTML held in memory, loaded with no base URL.
        webView.loadDataWithBaseURL(null, instructionModel.get(0).getInstruction(), "text/html", "utf-8", null);

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(getApplicationContext(), "Swipe Screen for Next/previous Question", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                instructionDialog.dismiss();
                bindData();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingDialog != null) loadingDialog.dismiss();
                instructionDialog.dismiss();
                finish();
            }
        });

        instructionDialog.show();
    }


    /**
     * On a fresh start, builds the page lists from the grouped maps; on a resume they already came
     * from the database or prepareAlternateData. It then wires the pager and the subject spinner,
     * marks or restores the starting page, starts the timer and closes the loading dialog.
     */
    private void bindData() {
        if (!resumeTest) {
            mainList = new ArrayList<>();
            alternateMainList = new ArrayList<>();
            mainList.addAll(mainHashMap.values());
            alternateMainList.addAll(alternateHashMap.values());
        }
        pagerAdapter = new TestPagerAdapter(this, mainList, alternateMainList, mainPassagesModel,
                alternatePassagesModel, "" + testId);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);

        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(this, R.layout.subject_spinner_child,
                R.id.ss_child_text, totalSubjects);
        subjectAdapter.setDropDownViewResource(R.layout.subject_spinner_child);
        subjectSpinner.setAdapter(subjectAdapter);
        // ViewPager does not report its initial page 0 to onPageSelected, so the first page is
        // marked visited here.
        if (!resumeTest) {
            currentTest.setText("1");
            for (int i = 0; i < mainList.get(0).size(); i++) {
                if (mainList.get(0).get(i).getDataType() == 1) {
                    mainList.get(0).get(i).setVisited(true);
                }
            }
        } else {
            if (saveDataModel != null) {
                // Restores the saved page and section. Moving to a non-zero page triggers
                // onPageSelected, which charges the time since now and saves again. The spinner
                // reports this selection and then its first layout: both are skipped.
                oldTime = System.currentTimeMillis();
                viewpager.setCurrentItem((saveDataModel.getCurrentQuestion()));
                spinnerCount = -1;
                subjectSpinner.setSelection(saveDataModel.getCurrentSection());
            }
        }
        // The total is the number of pages, that is, distinct question ids, not the number of
        // rows.
        totalCount.setText(String.valueOf(mainList.size()));
        startCountDown();

        loadingDialog.dismiss();
    }


    /**
     * Starts a timer of countDownTime milliseconds that ticks every second. onTick keeps the
     * remaining time for saving and shows it as hh:mm:ss; for example, 3,725,000 ms is 3725 s, 62
     * minutes, shown as 01:02:05. For time-bound tests, onFinish moves to the next section's
     * duration and first page, restarting itself; after the last section, or for untimed tests, it
     * opens the time-up dialog.
     */
    private void startCountDown() {
        if (firstTest) {
            oldTime = System.currentTimeMillis();
            firstTest = false;
        }
        countDownTimer = new CountDownTimer(countDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                minutesLeft = (int) (millisUntilFinished / 1000) / 60;
                if (minutesLeft >= 60) {
                    hourLeft = minutesLeft / 60;
                    minutesLeft = minutesLeft % 60;
                } else {
                    hourLeft = 0;
                }
                secondsLeft = (int) (millisUntilFinished / 1000) % 60;

                String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hourLeft, minutesLeft, secondsLeft);
                timerText.setText(time);

                // Submit becomes usable only in the last section's final 120,000 ms, that is, two
                // minutes.
                if (isTimeBound && (timeBoundPosition == subjectTimes.size() - 1) && millisUntilFinished <= 120000) {
                    submitTest.setEnabled(true);
                    submitTest.setAlpha(1);
                }
            }

            @Override
            public void onFinish() {
                if (isTimeBound) {
                    // The section index is advanced before the page jump, so onPageSelected treats
                    // the new section's first page as allowed instead of pushing it back.
                    timeBoundPosition++;
                    if (timeBoundPosition < subjectTimes.size()) {
                        countDownTime = subjectTimes.get(timeBoundPosition);
                        startCountDown();
                        // This jump runs onPageSelected, which charges the last page's time and
                        // saves.
                        viewpager.setCurrentItem(subjectsStartPosition.get(timeBoundPosition));
                    } else {
                        showTestEndDialog("timeUp");
                        TastyToast.makeText(GiveTest.this, getResources().getString(R.string.time_up_), TastyToast.LENGTH_LONG, TastyToast.WARNING);
                    }
                } else {
                    showTestEndDialog("timeUp");
                    TastyToast.makeText(GiveTest.this, getResources().getString(R.string.time_up_), TastyToast.LENGTH_LONG, TastyToast.WARNING);
                }
            }
        }.start();
    }


    /**
     * Counts each page by its first data type 1 row, or its first row when there is none. A page
     * counts as not visited, as answered (selected option above 0), or as unanswered; marked for
     * review counts separately and also includes answered pages. For example, a visited page with
     * option 2 and a review mark adds one to both answered and marked. The "submitTest" type adds
     * cancel and allows dismissal; other types keep the dialog modal.
     */
    private void showTestEndDialog(String type) {
        if (testEndDialog != null) {
            testEndDialog.dismiss();
            testEndDialog.cancel();
        }
        testEndDialog = new Dialog(this, R.style.DialogAnimation);
        testEndDialog.setCanceledOnTouchOutside(false);
        testEndDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        testEndDialog.setCancelable(false);
        testEndDialog.setContentView(R.layout.test_end_detail);
        TextView title = testEndDialog.findViewById(R.id.ted_title);
        TextView answered = testEndDialog.findViewById(R.id.ted_answered);
        TextView unanswered = testEndDialog.findViewById(R.id.ted_unanswered);
        TextView marked = testEndDialog.findViewById(R.id.ted_marked);
        TextView notVisited = testEndDialog.findViewById(R.id.ted_notVisited);
        TextView submit = testEndDialog.findViewById(R.id.ted_submit);

        // Time-up is the default title; the submitTest branch below replaces it.
        title.setText(R.string.time_up_);

        int attempted = 0, unattempted = 0, markedForReview = 0, unvisited = 0;

        for (List<TestQuestionModel> questionList : mainList) {
            int position = 0;
            for (int i = 0; i < questionList.size(); i++) {
                if (questionList.get(i).getDataType() == 1) {
                    position = i;
                    break;
                }
            }
            TestQuestionModel questionData = questionList.get(position);
            if (!questionData.getVisited()) unvisited++;
            else if (questionData.getSelectedOption() > 0) {
                attempted++;
                if (questionData.getMarkForReview() > 0) markedForReview++;
            } else {
                if (questionData.getMarkForReview() > 0) markedForReview++;
                else unattempted++;
            }
        }

        answered.setText("" + attempted);
        unanswered.setText("" + unattempted);
        marked.setText("" + markedForReview);
        notVisited.setText("" + unvisited);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Charges the seconds spent on the current page before saving, as onPageSelected
                // does on a page change.
                long currentTime = System.currentTimeMillis();
                List<TestQuestionModel> modelList = mainList.get(prePosition);
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i).getDataType() == 1) {
                        long timeTaken = currentTime - oldTime;
                        int previousTime = mainList.get(prePosition).get(i).getTimeTaken();
                        mainList.get(prePosition).get(i).setTimeTaken(previousTime + (int) (timeTaken / 1000));
                        break;
                    }
                }
                // Saving before Feedback opens means the stored rows include the last page's time.
                saveToDatabase();
                testEndDialog.dismiss();
                Intent testFeedback = new Intent(GiveTest.this, Feedback.class);
                testFeedback.putExtra("testId", testId);
                testFeedback.putExtra("testType", testType);
                testFeedback.putExtra("langCode", langCode);
                startActivity(testFeedback);
                finish();
            }
        });

        if (type.equals("submitTest")) {
            TextView cancel = testEndDialog.findViewById(R.id.ted_cancel);
            cancel.setVisibility(View.VISIBLE);
            testEndDialog.setCancelable(true);
            title.setText(R.string.sure_submit_test);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    testEndDialog.dismiss();
                }
            });
        }

        testEndDialog.show();
    }


    @Override
    protected void onStop() {
        TastyToast.makeText(this,
                getResources().getString(R.string.test_save_resume), TastyToast.LENGTH_LONG,
                TastyToast.SUCCESS);
        if (loadingDialog!= null)loadingDialog.dismiss();
        // Also cancels the token timer kept in MyConstants.
        if (MyConstants.tokenTimer != null) MyConstants.tokenTimer.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
        finish();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancels again in case onStop did not run first; cancelling an already cancelled
            // CountDownTimer does nothing.
            if (countDownTimer != null) countDownTimer.cancel();
        } catch (Exception e) {
            Log.v("testlog", "exception == " + e.toString());
        }
        testEndDialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gt_submit:
                showTestEndDialog("submitTest");
                break;

            case R.id.gt_next:
            case R.id.gt_saveNext:
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);
                break;

            case R.id.gt_previous:
                viewpager.setCurrentItem(viewpager.getCurrentItem() - 1, true);
                break;

            case R.id.gt_testDetail:
                // The loading dialog stays up while the detail screen opens; onActivityResult
                // closes it whatever the result.
                loadingDialog.show();
                Intent test_edit = new Intent(GiveTest.this, TestAttemptDetail.class);
                startActivityForResult(test_edit, 2020);
                overridePendingTransition(R.anim.slide_left,R.anim.hold);

                break;

            case R.id.gt_changeLanguage:
                // isAlternate is static so that TestPagerAdapter can read it; onCreate resets it.
                isAlternate = !isAlternate;
                pagerAdapter.changeLanguage(isAlternate);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadingDialog.dismiss();
        if (requestCode == 2020 && resultCode == RESULT_OK) {
            if (data != null) {
                int selectedItem = data.getIntExtra("selectedItem", -1);
                if (selectedItem > -1) {
                    viewpager.setCurrentItem(selectedItem - 1, true);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {

        // Time is added as whole seconds, so 59,999 ms adds 59 s; the remainder is lost when
        // oldTime is reset below.
        if (prePosition - position != 0) {
            long currentTime = System.currentTimeMillis();
            List<TestQuestionModel> modelList = mainList.get(prePosition);
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).getDataType() == 1) {
                    long timeTaken = currentTime - oldTime;
                    int previousTime = mainList.get(prePosition).get(i).getTimeTaken();
                    mainList.get(prePosition).get(i).setTimeTaken(previousTime + (int) (timeTaken / 1000));
                    break;
                }
            }
        }

        // Shows the first row's sequence number rather than the page index plus one.
        currentTest.setText(String.valueOf(mainList.get(position).get(0).getSeqno()));

        List<TestQuestionModel> questionList = mainList.get(position);
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).getDataType() == 1) {
                mainList.get(position).get(i).setVisited(true);
            }
        }

        // All but the last subject use a half-open range up to the next start; the last one runs
        // to the end of mainList.
        for (int i = 0; i < totalSubjects.size(); i++) {
            if (i < totalSubjects.size() - 1) {
                if ((position >= subjectsStartPosition.get(i)) && position < subjectsStartPosition.get(i + 1)) {
                    if ((currentSpinnerSelection != i) && (subjectSpinner.getSelectedItemPosition() != i)) {
                        // Resetting spinnerCount makes onItemSelected skip the callback caused by
                        // this setSelection, so the pager does not jump to the subject's first
                        // page.
                        spinnerCount = 0;
                        subjectSpinner.setSelection(i);
                    }
                    if (isTimeBound && (i != timeBoundPosition)) {
                        TastyToast.makeText(GiveTest.this, getResources().getString(R.string.timeBound_error), TastyToast.LENGTH_LONG, TastyToast.INFO);
                        // A page before the active section moves forward, and any other outside
                        // page moves back. For example, with the active section starting at page
                        // 25, page 24 moves to 25.
                        if (position < subjectsStartPosition.get(timeBoundPosition)) {
                            viewpager.setCurrentItem(position + 1);
                        } else {
                            viewpager.setCurrentItem(position - 1);
                        }
                    }
                    currentSpinnerSelection = i;
                    break;
                }
            } else {
                if (position >= subjectsStartPosition.get(i) && position < mainList.size()) {
                    if ((currentSpinnerSelection != i) && (subjectSpinner.getSelectedItemPosition() != i)) {
                        spinnerCount = 0;
                        subjectSpinner.setSelection(i);
                    }
                    if (isTimeBound && (i != timeBoundPosition)) {
                        TastyToast.makeText(GiveTest.this, getResources().getString(R.string.timeBound_error), TastyToast.LENGTH_LONG, TastyToast.INFO);
                        if (position < subjectsStartPosition.get(timeBoundPosition)) {
                            viewpager.setCurrentItem(position + 1);
                        } else {
                            viewpager.setCurrentItem(position - 1);
                        }
                    }
                    currentSpinnerSelection = i;
                }
            }
        }

        // The clock restarts for the page just selected, after the previous page has been charged.
        oldTime = System.currentTimeMillis();
        prePosition = position;

        saveToDatabase();
    }

    /**
     * Writes two rows: the main one under testId and the second-language copy under
     * alternateTestId. Each holds the full page list, the passages, the shared instructions and
     * one SaveDataModel with time left, the time-bound flag, the current page and the current
     * subject. Nothing is written once timeLeft is 1000 ms or less, and the database is closed
     * after every call.
     */
    private void saveToDatabase() {
        if (timeLeft > 1000) {
            SaveDataModel saveData = new SaveDataModel();
            saveData.setTimeLeft(timeLeft);
            saveData.setTimeBound(isTimeBound);
            saveData.setCurrentQuestion(prePosition);
            // On a resume this subject index becomes timeBoundPosition, so for time-bound tests it
            // must match the active section.
            saveData.setCurrentSection(currentSpinnerSelection);
            database.insertTest(testId, MyGson.myGson().toJson(mainList), MyGson.myGson().toJson(mainPassagesModel),
                    MyGson.myGson().toJson(instructionModel), MyGson.myGson().toJson(saveData), langCode);
            boolean alternateSaved = database.insertTest(alternateTestId, MyGson.myGson().toJson(alternateMainList),
                    MyGson.myGson().toJson(alternatePassagesModel), MyGson.myGson().toJson(instructionModel),
                    MyGson.myGson().toJson(saveData), alternateLang);
            Log.v("testlog", "alternateSaved == " + alternateSaved);
        }

        database.close();
    }


    @Override
    public void onPageScrollStateChanged(int state) {}

    ///////////////////////////Spinner/////////////
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gt_spinner) {
            // The first selection callback after a reset is skipped. That callback comes from the
            // spinner itself or from setSelection in onPageSelected, not from the user. A spinner
            // may report that selection again (at once and on layout), so later selections jump to
            // the first page of the chosen subject only when it is not the current page's.
            if (spinnerCount > 0 && position != currentSpinnerSelection) {
                // The jump runs onPageSelected, which updates currentSpinnerSelection and saves.
                viewpager.setCurrentItem(subjectsStartPosition.get(position), true);
            } else spinnerCount++;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}

    ////////////////////////////QUIT DIALOG/////////////////////////////////////

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Yes charges the current page's time, saves, cancels the timer and closes the screen, leaving
     * the rows for a later resume; No just closes the dialog. The try around the page lookup lets
     * quitting still work when mainList is null or shorter than prePosition, for example before
     * bindData. In that case timeLeft is still 0, so nothing is saved.
     */
    private void showQuitDialog() {
        AlertDialog.Builder quitBuilder = new AlertDialog.Builder(this);
        quitBuilder.setTitle(R.string.quit_test_)
                .setMessage(getResources().getString(R.string.quit_test_desc))
                .setCancelable(false).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                long currentTime = System.currentTimeMillis();
                List<TestQuestionModel> modelList;
                try {
                    modelList = mainList.get(prePosition);
                } catch (Exception e) {
                    modelList = new ArrayList<>();
                }
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i).getDataType() == 1) {
                        long timeTaken = currentTime - oldTime;
                        int previousTime = mainList.get(prePosition).get(i).getTimeTaken();
                        mainList.get(prePosition).get(i).setTimeTaken(previousTime + (int) (timeTaken / 1000));
                        break;
                    }
                }
                saveToDatabase();
                TastyToast.makeText(GiveTest.this,
                        getResources().getString(R.string.test_save_resume), TastyToast.LENGTH_LONG,
                        TastyToast.SUCCESS);
                if (loadingDialog != null) loadingDialog.dismiss();
                try {
                    if (countDownTimer != null) countDownTimer.cancel();
                } catch (Exception e) {
                    Log.v("testlog", "exception == " + e.toString());
                }
                finish();
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog quitDialog = quitBuilder.create();
        quitDialog.show();

    }

}
