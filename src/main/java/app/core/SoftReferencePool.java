/*
 * Pool that keeps released items only through soft references, so the garbage collector may
 * reclaim them, and reuses the wrapper holders. release wraps an item and adds it to the inherited
 * items queue. acquire polls a holder, returns its referent, clears all three references and parks
 * the holder in spareEntries for the next release.
 */
package app.core;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

final class SoftReferencePool<V> extends ObjectPool<V> {
  private LinkedList<SoftRefHolder<V>> spareEntries;

  public SoftReferencePool(int minIdle, int maxIdle) {
    super(minIdle, maxIdle, 0);
    spareEntries = new LinkedList<SoftRefHolder<V>>();
  }

  @Override
  public final V acquire() {
    Object result;
    SoftRefHolder<V> holder = (SoftRefHolder<V>) items.poll();
    if (holder == null) {
      return null;
    }

    // Null can also mean the collector already cleared the referent, so callers must handle null
    // even when the pool was not empty.
    result = holder.first == null ? null : holder.first.get();

    if (holder.first != null) {
      holder.first.clear();
      holder.first = null;
    }

    if (holder.second != null) {
      holder.second.clear();
      holder.second = null;
    }

    if (holder.third != null) {
      holder.third.clear();
      holder.third = null;
    }

    spareEntries.add(holder);

    return (V) result;
  }

  @Override
  final void release(final V item) {
    SoftRefHolder<V> holder = spareEntries.poll();
    if (holder == null) {
      holder = new SoftRefHolder<V>();
    }
    // All three slots refer to the same item; acquire returns only what first holds.
    holder.first = new SoftReference(item);
    holder.second = new SoftReference(item);
    holder.third = new SoftReference(item);
    items.add(holder);
  }
}
