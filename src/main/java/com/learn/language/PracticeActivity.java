/*
 * Flashcard screen over the loaded phrases. One full-screen card shows a Hungarian phrase. A tap
 * adds its translation, and the next tap moves to the following phrase, wrapping round after the
 * last one.
 */
package com.learn.language;

import android.view.Gravity;
import android.widget.TextView;

import com.learn.language.dto.DetailDTO;

public class PracticeActivity extends LessonHost {

    private TextView card;
    private int index;
    private boolean revealed;

    @Override
    protected void onPhrasesLoaded() {
        card = new TextView(this);
        card.setGravity(Gravity.CENTER);
        card.setTextSize(28);
        card.setOnClickListener(v -> onCardTap());
        setContentView(card);
        showCard();
    }

    private void onCardTap() {
        // Advances only when the card is already revealed. With 4 phrases, for example, index 3
        // goes back to 0.
        if (revealed)
            index = (index + 1) % phrases.size();
        revealed = !revealed;
        showCard();
    }

    private void showCard() {
        DetailDTO dto = phrases.get(index);
        card.setText(revealed ? dto.hungarian + "\n\n" + translate(dto) : dto.hungarian);
    }
}
