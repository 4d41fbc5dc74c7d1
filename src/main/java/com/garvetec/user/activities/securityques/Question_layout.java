/*
 * One row of a PlaceHolderView list, showing a single security question. The placer library
 * inflates question_layout, injects the question and answer views, then calls onResolve once they
 * are bound. onResolve shows the question text and copies every edit of the answer box into
 * ANSWER_VALUE, so the owning screen can read the typed answer straight from this field when the
 * user submits.
 */
package com.garvetec.user.activities.securityques;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.garvetec.user.R;
import com.garvetec.user.models.ModelAppConfiguration;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.util.List;

import org.json.JSONArray;

@Layout(R.layout.question_layout)
public class Question_layout {

    @View(R.id.question)
    TextView question;

    @View(R.id.answer)
    EditText answer;

    /**
     * Starts as "", so a question the user never touches is read as an empty answer rather than
     * null.
     */
    String ANSWER_VALUE = "";
    JSONArray jsonArray;

    String question_id;


    /**
     * Filled in by the placer library with this row's index in the list.
     */
    @Position
    int position;
    Context context;

    List<ModelAppConfiguration.DataBean.GeneralConfigBean.SecurityQuestionsBean> security_questions;
    ModelAppConfiguration.DataBean.GeneralConfigBean.SecurityQuestionsBean securityQuestionsBean;


    public Question_layout(Context context, ModelAppConfiguration.DataBean.GeneralConfigBean.SecurityQuestionsBean securityQuestionsBean, List<ModelAppConfiguration.DataBean.GeneralConfigBean.SecurityQuestionsBean> security_questions)
    {
        this.context = context;
        this.securityQuestionsBean = securityQuestionsBean;
        this.security_questions = security_questions;
    }



    @Resolve
    public void onResolve()
    {
        // Joining with "" turns a null question into the text "null" instead of throwing.
        question.setText(""+securityQuestionsBean.getQuestion());

        answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // charSequence is the whole current text, so ANSWER_VALUE holds the full latest
                // answer after each keystroke, not just the edited part.
                ANSWER_VALUE = charSequence.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



}
