package com.brararen.idream.ui.main.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the home page's music lists (recommend grid, music rows, header grid). */
public abstract class MusicBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
