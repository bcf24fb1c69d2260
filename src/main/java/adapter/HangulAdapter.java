/*
 * Shows alphabet letters as tappable text rows. TextItemAdapter binds each row using getText,
 * which returns the letter, and sends a tap through onItemClick to the optional listener.
 */
package adapter;

import com.learn.language.dto.HangulDTO;

import java.util.ArrayList;

public class HangulAdapter extends TextItemAdapter<HangulDTO> {

    public interface HangulClickListener {
        void onHangulClick(HangulDTO dto);
    }

    /**
     * Null until setListener is called, and taps are ignored while it is null.
     */
    private HangulClickListener listener;

    public HangulAdapter(ArrayList<HangulDTO> data) {
        super(data);
    }

    public void setListener(HangulClickListener listener) {
        this.listener = listener;
    }

    @Override
    String getText(HangulDTO item) {
        return item.letter;
    }

    @Override
    void onItemClick(HangulDTO item) {
        if (listener != null)
            listener.onHangulClick(item);
    }
}
