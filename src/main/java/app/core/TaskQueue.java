/*
 * Runs RuleEvaluatorBase tasks one at a time on a Handler. Every add path inserts into the
 * underlying LinkedList and then calls scheduleDispatch. Once started is true and no dispatch is
 * in flight, dispatchNext removes the head and posts it after its getDelay. Each task gets a
 * CompletionToken, and calling complete on it dispatches the next task.
 */
package app.core;

import android.os.Handler;

import java.util.Collection;
import java.util.LinkedList;

public final class TaskQueue extends LinkedList {
   /**
    * Nothing in this class sets started. Until it is true, added tasks only wait in the list.
    * Setting it does not dispatch by itself; the next add or scheduleDispatch call does.
    */
   public boolean started;
   private final Handler handler;
   private boolean scheduled = false;
   RuleEvaluatorBase current = null;

   public TaskQueue(Handler handler) {
      this.handler = handler;
   }

   private synchronized void enqueueLast(RuleEvaluatorBase task) {
      super.addLast(task);
      this.scheduleDispatch();
   }

   private synchronized void enqueueFirst(RuleEvaluatorBase task) {
      super.addFirst(task);
      this.scheduleDispatch();
   }

   private synchronized boolean enqueue(RuleEvaluatorBase task) {
      Boolean added = super.add(task);
      this.scheduleDispatch();
      return added.booleanValue();
   }

   @Override
   public final synchronized void add(int index, Object task) {
      super.add(index, (RuleEvaluatorBase)task);
      this.scheduleDispatch();
   }

   @Override
   public final boolean add(Object task) {
      return this.enqueue((RuleEvaluatorBase)task);
   }

   @Override
   public final synchronized boolean addAll(int index, Collection tasks) {
      boolean added = super.addAll(index, tasks);
      this.scheduleDispatch();
      return added;
   }

   @Override
   public final synchronized boolean addAll(Collection tasks) {
      Boolean added = super.addAll(tasks);
      this.scheduleDispatch();
      return added.booleanValue();
   }

   @Override
   public final void addFirst(Object task) {
      this.enqueueFirst((RuleEvaluatorBase)task);
   }

   @Override
   public final void addLast(Object task) {
      this.enqueueLast((RuleEvaluatorBase)task);
   }

   /**
    * Cancels every queued task and the current one, and resets the dispatch state. It also removes
    * all callbacks and messages on the handler, including any posted by other code that shares it.
    */
   @Override
   public final synchronized void clear() {
      for(int i = 0; i < this.size(); ++i) {
         ((RuleEvaluatorBase)this.get(i)).cancel();
      }

      super.clear();
      if(this.current != null) {
         this.current.cancel();
      }

      this.current = null;
      this.scheduled = false;
      this.handler.removeCallbacksAndMessages((Object)null);
   }

   // Cancels the running task and posts the next queued one after its delay.
   public final synchronized void dispatchNext() {
      if(this.current != null) {
         this.current.cancel();
      }

      if(this.size() > 0 && this.started) {
         this.current = (RuleEvaluatorBase)this.removeFirst();
         this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
               TaskQueue.this.current.execute(TaskQueue.this.new CompletionToken());
            }
         }, this.current.getDelay());
      } else {
         // Resetting scheduled here lets the next add restart dispatch after the queue has run dry
         // or while it is not started.
         this.scheduled = false;
         this.current = null;
      }
   }

   public final synchronized void scheduleDispatch() {
      if(!this.scheduled && this.started) {
         this.scheduled = true;
         this.dispatchNext();
      }

   }

   /**
    * The done flag makes complete one-shot: a task that calls it twice advances the queue only
    * once, instead of skipping the next task.
    */
   public final class CompletionToken {
      boolean done = false;

      public final synchronized void complete() {
         if(!this.done) {
            this.done = true;
            TaskQueue.this.dispatchNext();
         }

      }
   }
}
