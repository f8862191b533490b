/*
 * Lists the user's finished tests with a title search and, on a tap, offers analytics or a
 * solution review. Analytics only starts TestAnalysis with the test id. The solution path runs as
 * a chain of steps, each started by the one before it. First the solution bundle is taken from the
 * app folder or downloaded, unzipped and parsed. Next the user's answers are fetched and a
 * language is picked, and the question bundle for that language is taken from the folder or
 * downloaded and parsed. Last, questions are grouped, the answers and analytics are merged in, and
 * the result is passed to MySolution. The steps share state through fields (testId, langCode, file
 * handles, parsed lists), and loadingDialog, shown when the chain starts, is dismissed on its
 * failure paths and in groupData.
 */
package com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Activities.TestAnalysis;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.BasicApiModel;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.QuesAnalitic;
import com.brinetec.keye5bb63c9.STPortal.Analytics.Models.UserResp;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.HelperClasses.DownloadTask;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.DownloadInterface;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Interfaces.MyTestInterface;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.SolutionModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestPassageModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Activities.MySolution;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Adapters.ResultFragmentAdapter;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models.ResultExamModel;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models.SolutionDataModel;
import com.brinetec.keye5bb63c9.STPortal.ResultAndSolutions.Models.SolutionLangModel;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.LoadingDialog;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.Context.MODE_PRIVATE;

/**
 * Acts as the adapter's click listener, the search listener, the listener for the action dialog
 * and the DownloadTask callback, so each step of the solution flow comes back into this one
 * instance.
 */
public class ResultFragment extends Fragment implements MyTestInterface, SearchView.OnQueryTextListener, DialogInterface.OnClickListener, DownloadInterface {

    private SearchView searchView;
    private RecyclerView recyclerView;
    private Context context;
    private ResultFragmentAdapter adapter;
    /**
     * Full list of tests given at construction; search filters copy from it and never change it.
     */
    private List<ResultExamModel> resultList = new ArrayList<>();
    /**
     * Result of the last search, which the adapter shows; onClick falls back to resultList while
     * this is empty.
     */
    private List<ResultExamModel> newList = new ArrayList<>();
    /**
     * Dialog item order matters: onClick treats index 0 as analytics and index 1 as solution.
     */
    private String[] listItems = {"View Analytic", "View Solution"};
    private int selectedPosition;
    private SharedPreferences sharedPreferences;
    private RequestQueue requestQueue;
    private int userId;
    private LoadingDialog loadingDialog;
    private int testId;
    /**
     * file is the "MahendrasTests" folder, while myFile and myfileSolution are the downloaded zip
     * bundles inside their folders.
     */
    private File file, myFile, myfileSolution;
    /**
     * Kept as fields so the finally blocks of the unzip methods can close whatever was opened
     * before a failure.
     */
    private InputStream is,is_solution;
    private ZipInputStream zis,zis_solution;
    private String langCode;
    private File question_file, passage_file;
    private List<SolutionLangModel> langs = new ArrayList<>();
    /**
     * solutionDataModel is parsed from the solution bundle, and solutionDataModeluserresponse from
     * the network reply, whose answer fields are copied onto the first.
     */
    private SolutionDataModel solutionDataModel, solutionDataModeluserresponse;
    private List<UserResp> userresponselist = new ArrayList<>();
    private List<QuesAnalitic> analyticList = new ArrayList<>();
    private List<SolutionModel> solutionlist = new ArrayList<>();


    /**
     * WRITE comes first, so grantResults[0] in onRequestPermissionsResult is the write permission.
     */
    private String[] permissions = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private int permissionCode = 21;

    /**
     * One inner list per question id, in the order the ids first appear in the bundle.
     */
    private List<List<TestQuestionModel>> mainList = new ArrayList<>();
    private List<TestPassageModel> passage_models = new ArrayList<>();
    private List<TestQuestionModel> question_models = new ArrayList<>();
    /**
     * TypeToken keeps the generic element type, which Gson needs to build typed lists instead of
     * lists of maps.
     */
    private Type passage_type = new TypeToken<ArrayList<TestPassageModel>>() {
    }.getType();
    private Type question_type = new TypeToken<ArrayList<TestQuestionModel>>() {
    }.getType();
    /**
     * Public static so the built JSON can be read without an instance of this fragment; groupData
     * sets both just before starting MySolution.
     */
    public static String mainData, passageData;
    private Type solution_type = new TypeToken<SolutionDataModel>() {
    }.getType();
    private File solution_file,solutionDir;
    private String testType;



    /**
     * Public no-argument constructor the framework uses to recreate fragments; an instance made
     * this way has an empty resultList and a null testType.
     */
    public ResultFragment() {
        //empty constructor
    }

    /**
     * The context given here is replaced by getActivity() in onCreateView.
     */
    public ResultFragment(Context context, List<ResultExamModel> resultList, String testType) {
        this.context = context;
        this.resultList = resultList;
        this.testType = testType;

    }

    /**
     * userId falls back to 0 when no login value is stored. The adapter and loadingDialog are
     * created only when the list has items; otherwise only a "no data" toast is shown. The size
     * checks in the search callbacks keep them from using an adapter that was never made.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        context = getActivity();
        View view = inflater.inflate(R.layout.result_fragment, container, false);

        searchView = view.findViewById(R.id.result_searchView);
        recyclerView = view.findViewById(R.id.result_recycler);
        sharedPreferences = context.getSharedPreferences("loginPref", MODE_PRIVATE);
        userId = sharedPreferences.getInt("userId", 0);
        requestQueue = Volley.newRequestQueue(context);
        if (resultList != null && resultList.size() > 0) {
            adapter = new ResultFragmentAdapter(context, resultList, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            loadingDialog = new LoadingDialog(context);
        } else {
            TastyToast.makeText(context, getResources().getString(R.string.no_data), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
        }

        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(false);

        return view;
    }

    /**
     * Keeps the tapped position for onClick; -1 means no item starts out checked, and a choice
     * arrives in this fragment's onClick.
     */
    @Override
    public void testClicked(int position) {

        selectedPosition = position;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.choose_action));
        builder.setSingleChoiceItems(listItems, -1, this);
        builder.show();

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A query matches when it appears in the title in any letter case, e.g. "MATH" and
        // "Math" both match "Maths Test". An empty query matches every title.
        if (resultList.size() > 0) {
            newList = new ArrayList<>();
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getTitle().toLowerCase().contains(query.toLowerCase())) {

                    newList.add(resultList.get(i));
                }
            }
            adapter.filterLists(newList);
            return true;
        }
        return false;
    }

    /**
     * Same case-insensitive filter as onQueryTextSubmit, run on every change of the text, so the
     * list follows typing.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (resultList.size() > 0) {
            newList = new ArrayList<>();
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getTitle().toLowerCase().contains(newText.toLowerCase())) {

                    newList.add(resultList.get(i));
                }
            }
            adapter.filterLists(newList);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // The position stored by testClicked is in the list the adapter shows: newList after a
        // search, else resultList.
        ResultExamModel result = (newList.isEmpty() ? resultList : newList).get(selectedPosition);

        // i is the index of the chosen item in listItems.
        if (i == 0) {
            // The result string is tested for known page markers; a string with neither a marker
            // nor "(not submitted)" does nothing apart from closing the dialog.
            if (result.getResult().contains("stanalysis.aspx") || result.getResult().contains("Speed-Test-Analysis")) {

                Intent intent = new Intent(context, TestAnalysis.class);
                intent.putExtra("testId", result.getId());
                startActivity(intent);

            } else if (result.getResult().contains("(not submitted)")) {
                TastyToast.makeText(context, context.getString(R.string.test_not_submit), TastyToast.LENGTH_LONG, TastyToast.WARNING).show();
            }
        } else if (i == 1) {
            if (result.getSolution().contains("stSolution.aspx")) {

                // Shown before the permission check, so the permission result, the download
                // callbacks and the later steps each dismiss it.
                loadingDialog.show();

               testId = result.getId();

                // Only the write permission is checked, but the request asks for both entries of
                // permissions.
                int writePermission = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);

                // Requested from the fragment so the outcome arrives in this fragment's
                // onRequestPermissionsResult, which then continues with downloadSolutionData.
                if (writePermission != PackageManager.PERMISSION_GRANTED) {
                    if (getActivity() != null) {
                        requestPermissions(permissions, permissionCode);
                    }
                } else {
                    downloadSolutionData();
                }
            } else if (result.getSolution().contains("(not submitted)")) {
                TastyToast.makeText(context, context.getString(R.string.test_not_submit), TastyToast.LENGTH_LONG, TastyToast.WARNING).show();
            }
        }
        dialogInterface.dismiss();
    }

    /**
     * Reuses a stored solution bundle named "ST_SOL_<testId>" when a non-empty one exists,
     * otherwise downloads it; fileDownloadedSolution continues after the download.
     */
    private void downloadSolutionData() {

        // Context.getDir creates the folder if needed, so the mkdir below only runs if it is still
        // missing.
        try{ solutionDir = context.getDir("MahendrasSolution", MODE_PRIVATE);
        String fileName =  "ST_SOL_" + testId;
        String url = Utility.stpBaseApi + Utility.stSolutionBundleApi(testId);

        Log.v("tracer",url);
        if (!solutionDir.exists()) {
            boolean created = solutionDir.mkdir();
            if (!created) {
                Utility.errorToast(context);
            }
        }

        myfileSolution = new File(solutionDir, fileName);

        // A missing or zero-length bundle is downloaded; an existing one is unzipped again on each
        // use.
        if (!myfileSolution.exists() || myfileSolution.length() <= 0) {

            new DownloadTask(url, fileName, solutionDir, this,"solution",false).execute();
        } else {
            if (unZipFileSolution()) {
                extractSolutionData();
            } else {
                Utility.errorToast(context);
                loadingDialog.dismiss();
            }
        }}
         catch (Exception e) {
            e.printStackTrace();
            Utility.errorToast(context);
            loadingDialog.dismiss();
        }

    }

    /**
     * The reply wraps its payload in BasicApiModel, whose data is parsed a second time as a
     * SolutionDataModel. Only userResp and subjectSummery are copied onto the model from the
     * solution file, and only then is the language dialog opened. The try covers only building and
     * queuing the request; the listeners run later, when Volley delivers the reply.
     */
    private void fetchUserResponse() {

        try {

            String URL = Utility.stpBaseApi + Utility.resultSolutionuserresponseApi(userId, testId);
            Log.v("url",URL);
            StringRequest request = new StringRequest(URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BasicApiModel basicApiModel = MyGson.myGson().fromJson(response, BasicApiModel.class);
                    solutionDataModeluserresponse = MyGson.myGson().fromJson(basicApiModel.getData(), SolutionDataModel.class);
                    solutionDataModel.setUserResp(solutionDataModeluserresponse.getUserResp());
                    solutionDataModel.setSubjectSummery(solutionDataModeluserresponse.getSubjectSummery());
                    userresponselist=solutionDataModel.getUserResp();
                    loadingDialog.dismiss();
                    langSelectDialog();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Utility.errorToast(context);
                    loadingDialog.dismiss();
                }
            });

            requestQueue.add(request);

        } catch (Exception e) {
            loadingDialog.dismiss();
            Utility.errorToast(context);
        }
    }

    /**
     * Titles come from langs, read from the solution file, so the index of the choice maps
     * straight back to a langs entry and its code.
     */
    private void langSelectDialog() {
        final String[] items = new String[langs.size()];
        for (int i = 0; i < langs.size(); i++) {
            items[i] = langs.get(i).getTitle();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.choose_language));
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                langCode = langs.get(which).getLangCode();
                dialog.dismiss();
                downloadData();
            }
        });
        builder.show();
    }

    /**
     * The bundle is stored per language and test, e.g. langCode "en" and testId 42 give
     * "ST_en_42"; a missing or empty file is downloaded and fileDownloaded continues.
     */
    private void downloadData() {
        loadingDialog.show();

        try {

            file = context.getDir("MahendrasTests", MODE_PRIVATE);
            String fileName =  "ST_" + langCode + "_" + testId;
            String url = Utility.stpBaseApi + Utility.stBundleApi(testId, langCode);

            if (!file.exists()) {
                boolean created = file.mkdir();
                if (!created) {
                    Utility.errorToast(context);
                }
            }

            myFile = new File(file, fileName);

            if (!myFile.exists() || myFile.length() <= 0) {

                new DownloadTask(url, fileName, file, this,"test",false).execute();
            } else {
                if (unZipFile()) {
                    extractData();
                } else {
                    Utility.errorToast(context);
                    loadingDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.errorToast(context);
            loadingDialog.dismiss();
        }
    }

    /**
     * Callback for the question bundle started in downloadData; alternateBundle is not used here.
     */
    @Override
    public void fileDownloaded(boolean downloaded, boolean alternateBundle) {
        if (!downloaded) {
            Utility.errorToast(context);
            loadingDialog.dismiss();
        } else {
            if (unZipFile()) {
                extractData();
            } else {
                Utility.errorToast(context);
                loadingDialog.dismiss();
            }
        }
    }
    /**
     * Callback for the solution bundle started in downloadSolutionData; it continues the same way
     * as the cached branch there.
     */
    @Override
    public void fileDownloadedSolution(boolean downloaded) {
        if (!downloaded) {
            Utility.errorToast(context);
            loadingDialog.dismiss();
        } else {
            if (unZipFileSolution()) {
                extractSolutionData();

            } else {
                Utility.errorToast(context);
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Returns true once solution_file points at the extracted "testsolution" file. An extracted
     * "StSolBundle_TID<testId>" folder is reused without unzipping only when there is no zip, so a
     * bundle downloaded again after a failed unzip replaces what that unzip left.
     */
    private boolean unZipFileSolution() {

        // With testId 42 the folder looked for is "StSolBundle_TID42" inside solutionDir.
        String fileName = "StSolBundle_TID" + testId;
        File directory = new File(solutionDir, fileName);

        if (directory.exists() && !myfileSolution.exists()) {

            solution_file = new File(directory, "testsolution" + ".txt");

            return true;

        } else {

            try {
                is_solution = new FileInputStream(myfileSolution);
                zis_solution = new ZipInputStream(new BufferedInputStream(is_solution));
                ZipEntry zipEntry;
                int count;
                // Entries are copied in 1024-byte chunks until read returns -1 at the end of each
                // entry.
                byte[] buffer = new byte[1024];
                while ((zipEntry = zis_solution.getNextEntry()) != null) {

                    // Throws for entries resolving outside solutionDir; that IOException ends
                    // extraction and the method returns false.
                    File fmd = zipEntryFile(solutionDir, zipEntry.getName());

                    // The match runs on every entry, directories included, so the last path
                    // containing "testsolution" wins.
                    if(fmd.getPath().contains("testsolution"))
                    {
                        solution_file = fmd;
                    }

                    // Directory entries only create folders. A file entry whose parent folder was
                    // not created by an earlier entry makes FileOutputStream throw, which ends in
                    // the catch below.
                    if (zipEntry.isDirectory()) {
                        fmd.mkdirs();
                        Log.v("tracer","fmd = "+ fmd.getPath());
                        continue;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(fmd);
                    while ((count = zis_solution.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();
                    zis_solution.closeEntry();
                }

                // Returns true even when no entry matched; solution_file then keeps its earlier
                // value, and a null value fails when extractSolutionData opens it.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // A broken bundle, e.g. one cut short, is deleted so that the next try downloads it.
                myfileSolution.delete();
                Utility.errorToast(context);
                loadingDialog.dismiss();
                return false;
            } finally {
                // Closing the zip stream also closes the wrapped streams; the second close covers
                // a FileInputStream left open when the ZipInputStream was never built.
                try {
                    if (zis_solution != null) {
                        zis_solution.close();
                    }

                    if (is_solution != null) {
                        is_solution.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Resolves an entry against the folder and requires its canonical path to be the folder itself
     * or below it. With base "/x/dir", the entry "a/b.txt" gives "/x/dir/a/b.txt" and passes,
     * while "../out.txt" gives "/x/out.txt" and throws. The added separator keeps a sibling such
     * as "/x/dir2" from passing the prefix test.
     */
    private static File zipEntryFile(File baseDir, String entryName) throws IOException {
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return target;
    }

    /**
     * Same flow as unZipFileSolution for the question bundle. The reused "StBundle_TID<testId>"
     * folder, with its fixed file names, is shared by the languages.
     */
    private boolean unZipFile() {


        // With testId 42 the reused folder is "StBundle_TID42"; it does not depend on langCode.
        String fileName = "StBundle_TID" + testId;
        File directory = new File(file, fileName);

        if (directory.exists() && !myFile.exists()) {

            question_file = new File(directory, "testquestionsbylangCode.txt");
            passage_file = new File(directory, "Passageby" + "Test.txt");

            return true;

        } else {

            try {
                is = new FileInputStream(myFile);
                zis = new ZipInputStream(new BufferedInputStream(is));
                ZipEntry zipEntry;
                int count;
                byte[] buffer = new byte[1024];
                while ((zipEntry = zis.getNextEntry()) != null) {

                    File fmd = zipEntryFile(file, zipEntry.getName());

                   // else-if means a path containing both names is taken only as the question
                   // file.
                   if (fmd.getPath().contains("testquestionsbylangCode")) {
                        question_file = fmd;
                    } else if (fmd.getPath().contains("PassagebyTest")) {
                        passage_file = fmd;
                    }
                    if (zipEntry.isDirectory()) {
                        fmd.mkdirs();
                        Log.v("tracer","fmd = "+ fmd.getPath());
                        continue;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(fmd);
                    while ((count = zis.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();
                    zis.closeEntry();
                }

                return true;
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the broken zip makes the next downloadData call fetch it again.
                myFile.delete();
                Utility.errorToast(context);
                loadingDialog.dismiss();
                return false;
            } finally {
                try {
                    if (zis != null) {
                        zis.close();
                    }

                    if (is != null) {
                        is.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file, joining lines with '\n', and parses it as one SolutionDataModel; a file
     * that cannot be read or parsed ends in the error toast.
     */
    private void extractSolutionData() {

        // The parsed model fills the four shared lists that langSelectDialog and groupData read
        // later. An empty file makes Gson return null, and the NullPointerException that follows
        // is caught below like a read error. fetchUserResponse runs only after a successful parse.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(solution_file));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }

            br.close();
            solutionDataModel = MyGson.myGson().fromJson(stringBuilder.toString(), solution_type);
            langs = solutionDataModel.getLangs();
            userresponselist = solutionDataModel.getUserResp();
            analyticList=solutionDataModel.getQuesAnalitics();
            solutionlist = solutionDataModel.getSolutions();
            fetchUserResponse();


        } catch (Exception e) {
            Utility.errorToast(context);
            loadingDialog.dismiss();
        }


    }
    /**
     * unZipFile must have set question_file and passage_file first. Both files are read whole with
     * lines joined by '\n' before either is parsed, and a file that cannot be opened or read ends
     * in the error toast.
     */
    private void extractData() {

        StringBuilder questionbuilder = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(question_file));
            String line;
            while ((line = br.readLine()) != null) {
                questionbuilder.append(line);
                questionbuilder.append('\n');
            }

            br.close();

            StringBuilder passagebuilder = new StringBuilder();
            BufferedReader br2 = new BufferedReader(new FileReader(passage_file));
            String line2;
            while ((line2 = br2.readLine()) != null) {
                passagebuilder.append(line2);
                passagebuilder.append('\n');
            }
            br2.close();

            question_models = MyGson.myGson().fromJson(questionbuilder.toString(), question_type);
            passage_models = MyGson.myGson().fromJson(passagebuilder.toString(), passage_type);

            groupData();

        } catch (IOException e) {
            Utility.errorToast(context);
            loadingDialog.dismiss();
        }


    }

    /**
     * LinkedHashMap keeps the order in which qIds first appear; e.g. qIds 7, 7, 3 give groups [7,
     * 7] and [3].
     */
    private void groupData() {

        LinkedHashMap<Integer, List<TestQuestionModel>> map = new LinkedHashMap<>();

        for (TestQuestionModel model : question_models) {
            if (map.containsKey(model.getqId())) {
                List<TestQuestionModel> list = map.get(model.getqId());
                if (list != null) {
                    list.add(model);
                }
                map.put(model.getqId(), list);
            } else {
                List<TestQuestionModel> list = new ArrayList<>();
                list.add(model);
                map.put(model.getqId(), list);
            }
        }
        // The loading dialog closes here, before the merge; groupData is the last step of the
        // chain.
        loadingDialog.dismiss();
        mainList = new ArrayList<>();
        mainList.addAll(map.values());

        for (int i=0;i<mainList.size();i++)
        {
            for (int j=0;j<mainList.get(i).size();j++)
            {
                // Only the first item of a group with data type 1 gets analytics, a solution and
                // the user's answer; the break at the end of this block stops the scan of that
                // group.
                if (mainList.get(i).get(j).getDataType()==1)
                {

                    try {
                        // The first analytics entry with the same qId is used, and later
                        // duplicates are ignored.
                        for (int k=0;k<analyticList.size();k++)
                        {
                            if (mainList.get(i).get(j).getqId().equals(analyticList.get(k).getQid())) {
                                mainList.get(i).get(j).setAvgTime(analyticList.get(k).getAvgTime());
                                mainList.get(i).get(j).setAttemptPer(analyticList.get(k).getAttemptPer());
                                mainList.get(i).get(j).setCorrectPer(analyticList.get(k).getCorrectPer());
                                mainList.get(i).get(j).setQuickCper(analyticList.get(k).getQuickCper());
                                mainList.get(i).get(j).setOntimeCper(analyticList.get(k).getOntimeCper());
                                mainList.get(i).get(j).setOvertimeCper(analyticList.get(k).getOvertimeCper());
                                break;
                            }
                        }

                        // Cleared first, so a question with no solution in the chosen language
                        // shows an empty solution instead of a stored one.
                        mainList.get(i).get(j).setSolution("");
                        if (solutionlist!=null && solutionlist.size() > 0) {
                            for (int k=0;k<solutionlist.size();k++)
                            {
                                // A solution needs both the same qId and the langCode picked in
                                // langSelectDialog.
                                if (mainList.get(i).get(j).getqId().equals(solutionlist.get(k).getQid()))
                                {
                                    if(solutionlist.get(k).getLangCode().equals(langCode))
                                    {
                                        mainList.get(i).get(j).setSolution(solutionlist.get(k).getSolution());
                                        break;
                                    }
                                }
                            }

                        }

                        // Responses are matched by group position i, not by qId, so the i-th
                        // response has to belong to the i-th group; an index past the end of the
                        // list throws and lands in the catch.
                        mainList.get(i).get(j).setTimeTaken(userresponselist.get(i).getTimetaken());
                        mainList.get(i).get(j).setSpeedIndicator(userresponselist.get(i).getTimestatStr());
                        mainList.get(i).get(j).setMarks(userresponselist.get(i).getMarks());
                        mainList.get(i).get(j).setMarkForReview(userresponselist.get(i).getReview()?1:0);
                        // Unvisited questions get no colour and option 0. A response equal to the
                        // correct answer is green. A response of "0" or empty is white. Any other
                        // visited response is red; e.g. response "2" with correct "3" gives red
                        // with option 2.
                        if (!userresponselist.get(i).getVisited()){
                            mainList.get(i).get(j).setAyaTha(false);
                            mainList.get(i).get(j).setSelectedOption(0);
                        }else if (userresponselist.get(i).getResponse().equals(userresponselist.get(i).getCorrectans()))
                        {
                            mainList.get(i).get(j).setBagColor("green");
                            mainList.get(i).get(j).setSelectedOption(Integer.parseInt(userresponselist.get(i).getCorrectans()));
                        }
                        else if (userresponselist.get(i).getResponse().equals("0") || userresponselist.get(i).getResponse().length() == 0)
                        {
                            mainList.get(i).get(j).setBagColor("white");
                            mainList.get(i).get(j).setSelectedOption(0);
                        }
                        else if (!userresponselist.get(i).getResponse().equals("0") && userresponselist.get(i).getVisited() &&  !userresponselist.get(i).getResponse().equals(userresponselist.get(i).getCorrectans()))
                        {
                            mainList.get(i).get(j).setBagColor("red");
                            mainList.get(i).get(j).setSelectedOption(Integer.parseInt(userresponselist.get(i).getResponse()));
                        }
                    } catch (Exception e) {
                        // A non-numeric answer or a missing response ends here with option 0;
                        // fields set before the failure keep their values.
                        mainList.get(i).get(j).setSelectedOption(0);
                    }
                    break;
                }
            }
        }


        // Only testId goes into the intent; the question and passage data go through the static
        // mainData and passageData.
        Intent intent = new Intent(context, MySolution.class);
        intent.putExtra("testId", testId);
        mainData = MyGson.myGson().toJson(mainList);
        passageData = MyGson.myGson().toJson(passage_models);
        startActivity(intent);

    }



    /**
     * Only the first result is checked, which is the write permission because of the order of
     * permissions. A grant resumes the solution flow; a refusal closes the loading dialog opened
     * in onClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == permissionCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                TastyToast.makeText(context, "Granted", TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();

               downloadSolutionData();

            } else {
                TastyToast.makeText(context, "Not Granted", TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
                Log.v("tracer","not granted");
                loadingDialog.dismiss();
            }
        }
    }

}
