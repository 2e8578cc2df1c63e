/*
 * Picks the rank badge drawable for a zero-based list position.
 */
package com.jh.qgp.goodsactive.discountrankinglist;

import com.pelmedor.commonlib.R;

public class RankIconUitl {

    public static int getRankIcon(int position) {
        int rankIcon;
        switch (position) {
            case 0:
                rankIcon = R.drawable.qgp_disranklist_top1;
                break;
            case 1:
                rankIcon = R.drawable.qgp_disranklist_top2;
                break;
            case 2:
                rankIcon = R.drawable.qgp_disranklist_top3;
                break;
            case 3:
                rankIcon = R.drawable.qgp_disranklist_top4;
                break;
            // Positions 0 to 3 get their own badges; position 4 and every other value, including
            // negatives, share the fifth badge, e.g. position 7 shows the fifth badge.
            default:
                rankIcon = R.drawable.qgp_disranklist_top5;
                break;
        }
        return rankIcon;
    }
}
