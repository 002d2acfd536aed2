/*
 * A LinearLayout that inflates a five-star layout into itself and shows a rating. setRank swaps
 * each star's drawable between an obtained and a not-obtained image according to the number given.
 * Its ViewHolder gets its five ImageViews from ButterKnife, which fills them through
 * RankView$ViewHolder_ViewBinding. initView runs from every constructor, so the stars exist before
 * setRank can be called.
 */
package com.brararen.idream.ui.widget.rankView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;

public class RankView extends LinearLayout {
    /**
     * Holds the context given to the constructor.
     */
    Context context;

    /**
     * Created in initView. setRank relies on it being non-null.
     */
    ViewHolder viewHolder;

    public RankView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public RankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public RankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * attachToRoot is true, so the inflated views become children of this LinearLayout, and the
     * returned view is this layout itself. That view is then searched for the star ids.
     */
    public void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_rank_layout, this, true);
        viewHolder = new ViewHolder(view);
    }

    /**
     * The first rank stars get the obtained drawable and the rest the not-obtained one. For
     * example, rank 3 fills stars one to three and leaves four and five empty. Any value outside 0
     * to 5 matches no case, so the stars keep their previous images. Each call loads the drawables
     * again from resources.
     */
    public void setRank(int rank) {
        switch (rank) {
            case 0:
                viewHolder.imgStarOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarFive.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                break;
            case 1:
                viewHolder.imgStarOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarFive.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                break;
            case 2:
                viewHolder.imgStarOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarFive.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                break;
            case 3:
                viewHolder.imgStarOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                viewHolder.imgStarFive.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                break;
            case 4:
                viewHolder.imgStarOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarFive.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_not_obtain_report));
                break;
            case 5:
                viewHolder.imgStarOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                viewHolder.imgStarFive.setImageDrawable(getResources().getDrawable(R.drawable.ic_branch_obtain_report));
                break;
        }
    }

    /**
     * Its fields are package-private because ButterKnife's binding class assigns them directly
     * from outside this class.
     */
    static class ViewHolder {

        @BindView(R.id.img_star_one)
        ImageView imgStarOne;
        @BindView(R.id.img_star_two)
        ImageView imgStarTwo;
        @BindView(R.id.img_star_three)
        ImageView imgStarThree;
        @BindView(R.id.img_star_four)
        ImageView imgStarFour;
        @BindView(R.id.img_star_five)
        ImageView imgStarFive;

        /**
         * Binds the five stars by id from the inflated view. The returned Unbinder is not kept, so
         * the binding is never undone.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
