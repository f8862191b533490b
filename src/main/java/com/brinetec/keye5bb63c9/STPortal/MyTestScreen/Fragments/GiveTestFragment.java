/*
 * Shows a child screen for taking a test by inflating the give_test_child layout into the host
 * container. It holds a list of passages and an integer-keyed map of question lists, both passed
 * in through the three-argument constructor.
 */
package com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestPassageModel;
import com.brinetec.keye5bb63c9.STPortal.MyTestScreen.Models.TestQuestionModel;

import java.util.List;
import java.util.Map;

public class GiveTestFragment extends Fragment {

    private Context context;
    private List<TestPassageModel> passageList;
    /**
     * Each key maps to a list of questions. The no-argument constructor leaves this map, the
     * passage list and the context null.
     */
    private Map<Integer, List<TestQuestionModel>> hashMap;

    public GiveTestFragment() {

    }

    public GiveTestFragment(Context context, List<TestPassageModel> passageList, Map<Integer, List<TestQuestionModel>> hashMap) {
        this.context = context;
        this.passageList = passageList;
        this.hashMap = hashMap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.give_test_child, container, false);
        findIds(view);
        return view;
    }

    private void findIds(View view) {


    }
}
