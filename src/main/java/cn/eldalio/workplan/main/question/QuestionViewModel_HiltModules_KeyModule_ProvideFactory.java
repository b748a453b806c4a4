/*
 * Dagger factory that hands out the key string from QuestionViewModel_HiltModules.KeyModule.
 */
package cn.eldalio.workplan.main.question;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view model's key string. It holds no state, so one shared instance serves every
 * caller.
 */
public final class QuestionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QuestionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, which the holder class creates on first use; JVM class
    // initialization makes that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(QuestionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final QuestionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QuestionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
