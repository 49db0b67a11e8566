/*
 * Turns the server's seller-grouped purchase order into one flat row list, then answers questions
 * about the rows the user has checked. toParentList builds the list. The other methods scan it and
 * rely on each seller's rows sharing one itemId and sitting together after their header row.
 * getSelectedGoods writes isLastChild, count and amount into the row objects of the input itself,
 * so the original list sees those changes too.
 */
package com.lantatia.emulian.utils;

import com.lantatia.emulian.bean.PurchaseOrderInfo;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 采购单（购物车）列表的计算。列表是平铺的：每个卖家一行分组行（itemType 1），其后是该卖家的货品行
 * （itemType 2），同组各行 itemId 相同。"选中"指货品行被勾选；价格单位是分。
 */
public class OrderUtils {

    /**
     * Row kinds stored in itemType, one for seller header rows and one for goods rows; only goods
     * rows can count as selected.
     */
    private static final int TYPE_SELLER = 1;
    private static final int TYPE_GOODS = 2;

    /**
     * 把服务端按卖家分组的采购单平铺成列表，第 i 个卖家的各行 itemId 为 i，
     * 每组最后一件货品标记 isLastChild
     */
    public static List<PurchaseOrderParentInfo> toParentList(PurchaseOrderInfo info) {
        // Example: seller A with two goods and seller B with one give [A header 0, goods 0, goods
        // 0 last, B header 1, goods 1 last].
        List<PurchaseOrderParentInfo> list = new ArrayList<>();
        for (int i = 0; i < info.sellerList.size(); i++) {
            PurchaseOrderInfo.SellerListBean seller = info.sellerList.get(i);
            PurchaseOrderParentInfo header = new PurchaseOrderParentInfo();
            header.itemType = TYPE_SELLER;
            header.itemId = i;
            header.id_seller = seller.id_seller;
            header.name_seller = seller.name_seller;
            header.thumb_seller = seller.thumb_seller;
            list.add(header);
            // A null goods list leaves the seller with only its header row and no row marked
            // isLastChild.
            if (seller.wgoodsList == null) continue;
            for (int j = 0; j < seller.wgoodsList.size(); j++) {
                // The goods objects from the response become the rows themselves; they are stamped
                // with type, group and seller fields, not copied.
                PurchaseOrderParentInfo goods = seller.wgoodsList.get(j);
                goods.itemType = TYPE_GOODS;
                goods.itemId = i;
                goods.id_seller = seller.id_seller;
                goods.name_seller = seller.name_seller;
                // Only the group's final index is marked, so a one-item group's single row is both
                // first and last.
                goods.isLastChild = j == seller.wgoodsList.size() - 1;
                list.add(goods);
            }
        }
        return list;
    }

    /** 选中的货品件数 */
    public static int getSelectedCount(List<PurchaseOrderParentInfo> list) {
        int count = 0;
        for (PurchaseOrderParentInfo info : list) {
            // Header rows never count, even if their isChecked is set.
            if (isSelectedGoods(info)) count++;
        }
        return count;
    }

    /** 选中货品的采购数量之和，去掉多余的 0，如 "3"、"2.5" */
    public static String getSelectedQuantity(List<PurchaseOrderParentInfo> list) {
        BigDecimal sum = BigDecimal.ZERO;
        for (PurchaseOrderParentInfo info : list) {
            // Example: checked quantities 1.5 and 1 sum to 2.5, shown as "2.5"; 2 and 1 give 3
            // once the trailing zero is stripped.
            if (isSelectedGoods(info)) sum = sum.add(BigDecimal.valueOf(info.wgoodsQuantity));
        }
        // A zero sum, which includes having no checked rows, returns "0" directly without going
        // through stripTrailingZeros.
        return sum.signum() == 0 ? "0" : sum.stripTrailingZeros().toPlainString();
    }

    /** 有选中货品的卖家数 */
    public static String getSupplierCount(List<PurchaseOrderParentInfo> list) {
        Set<Integer> groups = new HashSet<>();
        for (PurchaseOrderParentInfo info : list) {
            // Sellers are told apart by itemId, so two checked goods of the same seller count
            // once.
            if (isSelectedGoods(info)) groups.add(info.itemId);
        }
        return String.valueOf(groups.size());
    }

    /** 选中货品的总价（元，两位小数）：各件单价（分）× 数量之和 ÷ 100 */
    public static String getTotalPrice(List<PurchaseOrderParentInfo> list) {
        double fen = 0;
        for (PurchaseOrderParentInfo info : list) {
            // Example: a checked row at 1250 fen with quantity 2 adds 2500 fen, which becomes 25
            // yuan before formatting.
            if (isSelectedGoods(info)) fen += info.wgoodsPrice * info.wgoodsQuantity;
        }
        return DecimalUtils.formatTwoDecimal(fen / 100);
    }

    /**
     * 下单用的列表：每个有选中货品的卖家，依次是其分组行和选中的货品行。
     * 每组最后一件选中的货品标记 isLastChild，并带上该组的合计数量 count 和合计金额 amount（元）。
     */
    public static List<PurchaseOrderParentInfo> getSelectedGoods(List<PurchaseOrderParentInfo> list) {
        // Example: group 0 with checked rows of quantity 2 at 100 fen and quantity 1 at 300 fen
        // gives [header, row, row]; the second row is marked last with count 3 and amount 5.0.
        List<PurchaseOrderParentInfo> selected = new ArrayList<>();
        PurchaseOrderParentInfo header = null;
        PurchaseOrderParentInfo last = null;
        double count = 0;
        double fen = 0;
        // header is the most recent seller row seen, last is the previous selected goods row, and
        // count and fen are running totals for the current group.
        for (PurchaseOrderParentInfo info : list) {
            if (info.itemType == TYPE_SELLER) {
                header = info;
                continue;
            }
            if (!isSelectedGoods(info)) continue;
            // A selected row whose itemId differs from the previous one starts a new group. The
            // previous group is closed, the totals reset, and the header is added only when the
            // latest header belongs to this group.
            if (last == null || last.itemId != info.itemId) {
                finishGroup(last, count, fen);
                count = 0;
                fen = 0;
                if (header != null && header.itemId == info.itemId) selected.add(header);
            }
            // Clears any marker left by toParentList or an earlier call, so only the final
            // selected row of each output group ends up marked.
            info.isLastChild = false;
            count += info.wgoodsQuantity;
            fen += info.wgoodsPrice * info.wgoodsQuantity;
            selected.add(info);
            last = info;
        }
        // Closes the last group; with nothing selected, last is null and an empty list is
        // returned.
        finishGroup(last, count, fen);
        return selected;
    }

    /** 选中货品的采购单编号，以逗号分隔，如 "12,15" */
    public static String getSelectedGoodsIds(List<PurchaseOrderParentInfo> list) {
        StringBuilder ids = new StringBuilder();
        for (PurchaseOrderParentInfo info : list) {
            if (!isSelectedGoods(info)) continue;
            // A comma goes only between ids; with nothing checked the result is the empty string.
            if (ids.length() > 0) ids.append(',');
            ids.append(info.id_cart_wgoods);
        }
        return ids.toString();
    }

    /** itemId 组的分组行，没有时为 null */
    public static PurchaseOrderParentInfo getParentItem(List<PurchaseOrderParentInfo> list, int itemId) {
        int index = getParentIndex(list, itemId);
        return index < 0 ? null : list.get(index);
    }

    /** itemId 组分组行的下标，没有时为 -1 */
    public static int getParentIndex(List<PurchaseOrderParentInfo> list, int itemId) {
        // Linear scan for the header row; goods rows with the same itemId are skipped.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).itemType == TYPE_SELLER && list.get(i).itemId == itemId) return i;
        }
        return -1;
    }

    /** 与 position 处同组的货品行 */
    public static List<PurchaseOrderParentInfo> getChildItems(List<PurchaseOrderParentInfo> list, int position) {
        // position must be a valid index; its row may be the header or any goods row of the group.
        int itemId = list.get(position).itemId;
        List<PurchaseOrderParentInfo> children = new ArrayList<>();
        for (PurchaseOrderParentInfo info : list) {
            // Unlike getChildCount, the header row is left out here.
            if (info.itemType == TYPE_GOODS && info.itemId == itemId) children.add(info);
        }
        return children;
    }

    /** 与 position 处同组的行数（分组行加货品行） */
    public static int getChildCount(List<PurchaseOrderParentInfo> list, int position) {
        return countGoodsForItem(list, list.get(position).itemId);
    }

    /** itemId 组的行数（分组行加货品行） */
    public static int countGoodsForItem(List<PurchaseOrderParentInfo> list, int itemId) {
        int count = 0;
        for (PurchaseOrderParentInfo info : list) {
            // Every row with this itemId counts, header included, so a seller with two goods gives
            // 3.
            if (info.itemId == itemId) count++;
        }
        return count;
    }

    private static boolean isSelectedGoods(PurchaseOrderParentInfo info) {
        return info.itemType == TYPE_GOODS && info.isChecked;
    }

    private static void finishGroup(PurchaseOrderParentInfo last, double count, double fen) {
        // There is no group to close before the first selected row.
        if (last == null) return;
        last.isLastChild = true;
        last.count = count;
        // amount is converted from fen to yuan; for example, 500 fen becomes 5.0.
        last.amount = fen / 100;
    }
}
