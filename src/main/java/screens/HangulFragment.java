/*
 * Shows the letter list in a four-column vertical grid and passes taps on to a host listener. The
 * type given to newInstance travels in the arguments, is read back in onCreate, and is handed to
 * AlphabetLoader once the view exists; onContentReady then runs as an empty hook for subclasses.
 */
package screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.HangulAdapter;

import alphabet.AlphabetLoader;

import com.language.learnhungarian.R;
import com.learn.language.dto.HangulDTO;

import java.util.ArrayList;

public class HangulFragment extends Fragment implements HangulAdapter.HangulClickListener {

    public interface HangulListener {
        void onHangulSelected (HangulDTO dto);
    }

    private int type;
    private HangulListener listener;

    /**
     * Storing type in the arguments bundle rather than only in a field lets it survive the system
     * recreating the fragment.
     */
    public static HangulFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        HangulFragment fragment = new HangulFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hangul_screen, container, false);
    }

    private void setupRecycler() {
        // requireView only succeeds after onCreateView has returned a view, which holds because
        // this runs from onViewCreated.
        RecyclerView recyclerView = requireView().findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false));
        AlphabetLoader loader = new AlphabetLoader();
        ArrayList<HangulDTO> data = loader.loadLetters(type);
        HangulAdapter adapter = new HangulAdapter(data);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        onContentReady();
    }

    public void onContentReady() {}

    /**
     * The listener is not kept in the arguments, so after recreation taps are dropped until it is
     * set again.
     */
    public void setListener(HangulListener listener) {
        this.listener = listener;
    }

    @Override
    public void onHangulClick(HangulDTO dto) {
        if (listener != null)
            listener.onHangulSelected(dto);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
            type = args.getInt("type");
    }
}
