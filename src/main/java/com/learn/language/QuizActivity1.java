/*
 * Multiple-choice quiz over the loaded phrases. Each question shows a Hungarian phrase and up to
 * four buttons with translations, exactly one of them correct. A right answer moves to the next
 * phrase and wraps round at the end. A wrong answer shows a toast and keeps the same question.
 */
package com.learn.language;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnhungarian.R;
import com.learn.language.dto.DetailDTO;

import java.util.ArrayList;
import java.util.Collections;

public class QuizActivity1 extends LessonHost {

    private LinearLayout layout;
    private int index;

    @Override
    protected void onPhrasesLoaded() {
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        showQuestion();
    }

    private void showQuestion() {
        // Clears the previous question's text and buttons before the new ones are added.
        layout.removeAllViews();
        DetailDTO question = phrases.get(index);
        TextView text = new TextView(this);
        text.setTextSize(28);
        text.setText(question.hungarian);
        layout.addView(text);
        ArrayList<DetailDTO> choices = new ArrayList<>(phrases);
        // ArrayList.remove uses equals, which BaseData leaves as identity, so exactly this object
        // is removed. A separate row with the same phrase stays in as a distractor.
        choices.remove(question);
        Collections.shuffle(choices);
        // The sublist is copied so that up to three shuffled distractors remain. With 2 phrases,
        // for example, there is 1 distractor and 2 buttons.
        choices = new ArrayList<>(choices.subList(0, Math.min(3, choices.size())));
        choices.add(question);
        Collections.shuffle(choices);
        for (DetailDTO choice : choices) {
            Button button = new Button(this);
            button.setText(translate(choice));
            // Compared by reference, so only the button for the question object counts as right.
            button.setOnClickListener(v -> onChoice(choice == question));
            layout.addView(button);
        }
    }

    private void onChoice(boolean right) {
        if (right) {
            index = (index + 1) % phrases.size();
            showQuestion();
        } else
            Toast.makeText(this, R.string.label_wrong, Toast.LENGTH_SHORT).show();
    }
}
