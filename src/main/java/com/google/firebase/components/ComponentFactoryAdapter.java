/*
 * Adapts either a stored object or another factory to ComponentFactory, choosing by kind on each
 * create call.
 */
package com.google.firebase.components;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class ComponentFactoryAdapter implements ComponentFactory {
   public final int kind;
   public final Object target;

   public ComponentFactoryAdapter(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object create(ComponentContainer container) {
      // kind selects which factory this adapter stands for
      switch (this.kind) {
         default:
            // Every kind other than 0 ignores target and delegates to that component's factory
            // with the same container.
            return DefaultHeartBeatController.component().getFactory().create(container);
         case 0:
            return this.target;
      }
   }
}
