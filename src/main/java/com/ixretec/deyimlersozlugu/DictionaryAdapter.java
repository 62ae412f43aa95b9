/*
 * A RecyclerView adapter for dictionary words that also acts as a SectionIndexer for the
 * fast-scroll bar. `originalList` keeps a full copy of the last list set. `filter` builds
 * `itemList` from that copy, and every content change recomputes the first-letter sections and
 * refreshes the view. Each row shows one word and passes its item to the click listener.
 */
package com.ixretec.deyimlersozlugu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DictionaryAdapter extends RecyclerView.Adapter<DictionaryAdapter.WordViewHolder>
		implements SectionIndexer {

	List<DictionaryItem> itemList;
	private OnItemClickListener listener;
	/**
	 * Full copy of the last list given; filters always start from it, so narrowing a search and
	 * widening it again both work.
	 */
	private List<DictionaryItem> originalList;
	private String[] sections;
	/**
	 * Parallel to `sections`: entry i is the adapter position where section i starts.
	 */
	private List<Integer> sectionPositions;

	public interface OnItemClickListener {
		void onItemClick(DictionaryItem item);
	}

	public DictionaryAdapter(List<DictionaryItem> itemList, OnItemClickListener listener) {
		this.itemList = itemList;
		this.listener = listener;
		this.originalList = new ArrayList<>(itemList); // Tüm liste yedeği
        calculateSections();
	}

    public void setItems(List<DictionaryItem> list) {
        this.itemList = list;
        this.originalList = new ArrayList<>(list);  // Yedek listeyi güncelle
        calculateSections();
        notifyDataSetChanged();
    }

	public void filter(String text) {
		if (originalList == null) return; // veriler henüz yüklenmemişse çık

		// A blank or whitespace-only query restores the whole list.
		if (text == null || text.trim().isEmpty()) {
			itemList = new ArrayList<>(originalList);
		} else {
			List<DictionaryItem> filtered = new ArrayList<>();
			String lower = text.toLowerCase();
			for (DictionaryItem item : originalList) {
				// Matching is a case-insensitive substring test, and items with a null word never
				// match.
				if (item.word != null && item.word.toLowerCase().contains(lower)) {
					filtered.add(item);
				}
			}
			itemList = filtered;
		}
		calculateSections();
		notifyDataSetChanged();
	}

    /**
     * Starts a new section whenever the upper-cased first letter differs from the previous one.
     * For example, "ada", "ak", "bal" give sections A and B at positions 0 and 2. An unsorted list
     * can repeat a letter as a new section.
     */
    private void calculateSections() {
        sectionPositions = new ArrayList<>();
        List<String> sectionList = new ArrayList<>();
        String lastSection = "";

        for (int i = 0; i < itemList.size(); i++) {
            String word = itemList.get(i).word;
            // Null or empty words get no section but still keep their positions.
            if (word == null || word.isEmpty()) continue;

            String currentSection = word.substring(0, 1).toUpperCase();
            if (!currentSection.equals(lastSection)) {
                sectionList.add(currentSection);
                sectionPositions.add(i);
                lastSection = currentSection;
            }
        }

        sections = sectionList.toArray(new String[0]);
    }

	@Override
    public int getPositionForSection(int sectionIndex) {
        // An out-of-range index, or a list with no sections, maps to position 0.
        if (sectionPositions != null && sectionIndex >= 0 && sectionIndex < sectionPositions.size()) {
            return sectionPositions.get(sectionIndex);
        }
        return 0; // LinearLayoutManager için güvenli bir başlangıç
    }

	@Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < sectionPositions.size(); i++) {
            if (position < sectionPositions.get(i)) {
                return i - 1;
            }
        }
        return sectionPositions.size() - 1; // liste sonu için fallback
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_word, parent, false);
        return new WordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        final DictionaryItem item = itemList.get(position);
        holder.wordText.setText(item.word);
        // The listener receives the item captured at bind time, which is the row's item in the
        // current list.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

	@Override
	public Object[] getSections() {
		return sections;
	}

    static class WordViewHolder extends RecyclerView.ViewHolder {
        TextView wordText;

        WordViewHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.wordText);
        }
    }
}
