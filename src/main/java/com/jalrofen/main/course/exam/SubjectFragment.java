/*
 * Renders one exam question as a page. newInstance stores the question bean in the arguments, and
 * onViewCreated reads it back before setData builds the screen. Each option becomes a row with a
 * lettered check label whose look follows the option bean's checked flag. Taps write the choice
 * straight into that bean, so the answer is held in the question object rather than in the views.
 * Single-choice questions keep at most one option checked through the selectedView and
 * selectedIndex pair; multiple-choice questions let each option toggle freely.
 */
package com.jalrofen.main.course.exam;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrofen.R;
import com.jalrofen.databinding.FragmentSubjectBinding;
import com.jalrofen.base.BaseFragment;
import com.jalrofen.bean.result.Exam;

public class SubjectFragment extends BaseFragment {


    private FragmentSubjectBinding binding;
    private Exam.ExamBean.QuestionsBean question;

    /**
     * Taps update both fields only on single-choice questions; for multiple-choice questions they
     * hold just the last option found checked while the rows were built.
     */
    private TextView selectedView;//上一次选择的view
    private int selectedIndex = -1;//上一次选择项的下标

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static SubjectFragment newInstance(Exam.ExamBean.QuestionsBean question) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",question);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subject, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Without arguments or without the bean, question stays null and setData draws
            // nothing.
            if (getArguments().getSerializable("bean") != null) {
                question = (Exam.ExamBean.QuestionsBean) getArguments().getSerializable("bean");
            }
        }
        setData();
        bindListeners();
    }

    private void setData() {
        if (question != null) {
            if (question.isSingleOption()) {
                binding.tvExamType.setText("单选题");
            } else {
                binding.tvExamType.setText("多选题");
            }
            // The three full-width spaces indent the question's first line.
            binding.tvQuestion.setText("　　　" + question.getDescription());
            // A null or empty option list leaves the answer area empty.
            if (question.getOptions() != null && question.getOptions().size() > 0) {
                for (int i = 0; i < question.getOptions().size(); i++) {
                    // Each row is inflated without a parent and appended to llAnswerItem in option
                    // order, so a row's position matches its option index.
                    final View answerView = View.inflate(getActivity(), R.layout.item_answer, null);
                    final TextView checkView = answerView.findViewById(R.id.check);
                    TextView tvView = answerView.findViewById(R.id.tv);
                    tvView.setText(question.getOptions().get(i).getDescription());
                    // Indexes 0 to 10 get the letters A to K; any later option keeps whatever text
                    // the item_answer layout gives its label.
                    switch (i) {
                        case 0:
                            checkView.setText("A");
                            break;
                        case 1:
                            checkView.setText("B");
                            break;
                        case 2:
                            checkView.setText("C");
                            break;
                        case 3:
                            checkView.setText("D");
                            break;
                        case 4:
                            checkView.setText("E");
                            break;
                        case 5:
                            checkView.setText("F");
                            break;
                        case 6:
                            checkView.setText("G");
                            break;
                        case 7:
                            checkView.setText("H");
                            break;
                        case 8:
                            checkView.setText("I");
                            break;
                        case 9:
                            checkView.setText("J");
                            break;
                        case 10:
                            checkView.setText("K");
                            break;
                    }
                    // Initial look comes from the stored checked flag, so previously chosen
                    // options show as selected, and are recorded as the selected one.
                    if (question.getOptions().get(i).isChecked()) {
                        checkView.setBackgroundResource(R.drawable.bg_question_select);
                        checkView.setTextColor(Color.WHITE);
                        selectedView = checkView;
                        selectedIndex = i;
                    } else {
                        checkView.setBackgroundResource(R.drawable.bg_question_unselect);
                        checkView.setTextColor(Color.parseColor("#333333"));
                    }
                    // The tag keeps the option index for the click handler, which reads it back
                    // from the view rather than from the loop variable.
                    checkView.setTag(i);
                    checkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips this option's checked flag in the bean, so tapping an already
                            // chosen option clears it.
                            question.getOptions().get((Integer) checkView.getTag()).setChecked(!question.getOptions().get((Integer) checkView.getTag()).isChecked());
                            if (question.getOptions().get((Integer) checkView.getTag()).isChecked()) {
                                checkView.setBackgroundResource(R.drawable.bg_question_select);
                                checkView.setTextColor(Color.WHITE);
                            } else {
                                checkView.setBackgroundResource(R.drawable.bg_question_unselect);
                                checkView.setTextColor(Color.parseColor("#333333"));
                            }
                            // Example: with A (index 0) chosen, tapping C checks index 2, unchecks
                            // index 0 in the bean and repaints A, then records C as the selection.
                            // Tapping C again unchecks it but leaves selectedIndex at 2.
                            if (question.isSingleOption()) {
                                // The index test skips the clearing step when the same option was
                                // tapped, because its flag was already flipped above.
                                if (selectedView != null&&selectedIndex!=-1&&selectedIndex!=(Integer) checkView.getTag()){
                                    question.getOptions().get(selectedIndex).setChecked(false);
                                    selectedView.setBackgroundResource(R.drawable.bg_question_unselect);
                                    selectedView.setTextColor(Color.parseColor("#333333"));
                                }
                                selectedView = checkView;
                                selectedIndex = (int) checkView.getTag();
                            }
                        }
                    });
                    binding.llAnswerItem.addView(answerView);
                }
            }
        }

    }


    /**
     * Left empty; the option listeners are attached inside setData.
     */
    private void bindListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
