/*
 * Registers QuestionViewModel with Hilt's view-model lookup through two Dagger modules. KeyModule
 * adds the class's full name to the key set. BindsModule maps that same name to QuestionViewModel,
 * bound as a ViewModel. The two strings must match exactly, or the lookup will not find the
 * binding.
 */
package cn.eldalio.workplan.main.question;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QuestionViewModel_HiltModules {
  private QuestionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.main.question.QuestionViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.main.question.QuestionViewModel")
    public abstract ViewModel binds(QuestionViewModel vm);
  }
}
