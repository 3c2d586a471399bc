package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's OrderedCollectionChangeSet: deletions are indices in the old list, insertions and changes
 * indices in the new one.
 */
public final class OrderedCollectionChangeSet {
    private final int[] deletions;
    private final int[] insertions;
    private final int[] changes;

    private OrderedCollectionChangeSet(int[] deletions, int[] insertions, int[] changes) {
        this.deletions = deletions;
        this.insertions = insertions;
        this.changes = changes;
    }

    public int[] getDeletions() {
        return deletions;
    }

    public int[] getInsertions() {
        return insertions;
    }

    public int[] getChanges() {
        return changes;
    }

    /**
     * Compares two states of a result by object identity (longest common subsequence, so moved objects count as
     * deleted and inserted) and by content snapshots; null when nothing changed.
     */
    static OrderedCollectionChangeSet diff(List<?> before, List<Object> beforeSnaps, List<?> after, List<Object> afterSnaps) {
        int n = before.size();
        int m = after.size();
        int[][] common = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                common[i][j] = before.get(i) == after.get(j) ? common[i + 1][j + 1] + 1 : Math.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        List<Integer> deleted = new ArrayList<>();
        List<Integer> inserted = new ArrayList<>();
        List<Integer> changed = new ArrayList<>();
        int i = 0;
        int j = 0;
        while (i < n || j < m) {
            if (i < n && j < m && before.get(i) == after.get(j)) {
                if (!Objects.equals(beforeSnaps.get(i), afterSnaps.get(j))) {
                    changed.add(j);
                }
                i++;
                j++;
            } else if (j == m || (i < n && common[i + 1][j] >= common[i][j + 1])) {
                deleted.add(i++);
            } else {
                inserted.add(j++);
            }
        }
        if (deleted.isEmpty() && inserted.isEmpty() && changed.isEmpty()) {
            return null;
        }
        return new OrderedCollectionChangeSet(toArray(deleted), toArray(inserted), toArray(changed));
    }

    private static int[] toArray(List<Integer> list) {
        return list.stream().mapToInt(Integer::intValue).toArray();
    }
}
