/*
 * Base for lists whose rows are a single line of text. Subclasses supply each row's label and tap
 * action. This class inflates the platform's simple_list_item_1 row, binds items by position and
 * wires up clicks. The list is held by reference, so later changes to it appear only after the
 * adapter is told to refresh.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

abstract class TextItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> items;

    TextItemAdapter(List<T> items) {
        this.items = items;
    }

    abstract String getText(T item);

    abstract void onItemClick(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // Switched to WRAP_CONTENT so that a row is as wide as its text instead of as wide as the
        // parent.
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and no extra
        // fields are needed.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        ((TextView) holder.itemView).setText(getText(item));
        // The listener is set again on every bind because recycled views come back for other
        // positions. Each lambda captures the item of its own bind.
        holder.itemView.setOnClickListener(v -> onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
