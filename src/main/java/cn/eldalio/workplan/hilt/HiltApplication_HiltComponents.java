/*
 * Declares the app's component tree. SingletonC is the root, built from AppModule, BaseModule,
 * ScheduleModule and the application-context module, and it reaches ActivityRetainedC and ServiceC
 * through their builder modules. ActivityRetainedC in turn installs builders for ActivityC and
 * ViewModelC, ActivityC installs those for FragmentC and ViewC, and FragmentC installs the one for
 * ViewWithFragmentC. Each BuilderModule binds a subcomponent's Builder to the matching builder
 * interface so that component managers can request it by that type. Scope annotations tie each
 * level to its lifetime, so a scoped binding is shared only within one instance of the component
 * that declares that scope.
 */
package cn.eldalio.workplan.hilt;

import cn.eldalio.workplan.main.MainActivity_GeneratedInjector;
import cn.eldalio.workplan.main.question.QuestionViewModel_HiltModules;
import cn.eldalio.workplan.main.receiver.AlarmWidgetReceiver_GeneratedInjector;
import cn.eldalio.workplan.main.setting.cloud.jgy.JgyBindViewModel_HiltModules;
import cn.eldalio.workplan.main.setting.local.LocalBackupViewModel_HiltModules;
import cn.eldalio.workplan.module.base.BaseModule;
import cn.eldalio.workplan.module.base.views.webdav.WebDavViewModel_HiltModules;
import cn.eldalio.workplan.module.base.vm.WebDAVUserViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.ScheduleModule;
import cn.eldalio.workplan.module.schedule.views.wechat.WechatViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.ScheduleCloudManageViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.ScheduleConfigViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.SchedulePlanViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.ScheduleProjectViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.ScheduleShareViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.ScheduleStatViewModel_HiltModules;
import cn.eldalio.workplan.module.schedule.vm.ScheduleWorkViewModel_HiltModules;
import cn.eldalio.workplan.vm.AppSettingViewModel_HiltModules;
import cn.eldalio.workplan.vm.AppViewModel_HiltModules;
import cn.eldalio.workplan.vm.ColorViewModel_HiltModules;
import cn.eldalio.workplan.vm.FestivalViewModel_HiltModules;
import cn.eldalio.workplan.widget.MediumWidgetReceiver_GeneratedInjector;
import cn.eldalio.workplan.widget.MyAppWidgetReceiver_GeneratedInjector;
import cn.eldalio.workplan.widget.SmallWidgetReceiver_GeneratedInjector;
import cn.eldalio.workplan.widget.config.WidgetConfigViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class HiltApplication_HiltComponents {
  /**
   * Private constructor makes this a namespace for the nested declarations only; it is never
   * instantiated.
   */
  private HiltApplication_HiltComponents() {
  }

  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, this makes ActivityRetainedC a direct child of the root and lets the
   * retained-component manager fetch its builder through SingletonC's builder entry point.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so every ActivityC is created beneath a retained component and
   * sees its bindings; ActivityComponentManager gets the builder via the entry point on
   * ActivityRetainedC.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, making each ViewModelC a sibling of ActivityC rather than
   * its child, so view models see retained-scope bindings but not activity-scoped ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views attached directly to an activity get a component parented by
   * that activity's component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment's component can use the bindings of its host
   * activity.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views inside a fragment can reach fragment bindings, which views
   * built through ViewC cannot.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          BaseModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ScheduleModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HiltApplication_GeneratedInjector,
      AlarmWidgetReceiver_GeneratedInjector,
      MediumWidgetReceiver_GeneratedInjector,
      MyAppWidgetReceiver_GeneratedInjector,
      SmallWidgetReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Each view model listed here has a matching KeyModule in ActivityRetainedC; the two lists name
   * the same 21 view models and must be kept in step when one is added or removed.
   */
  @Subcomponent(
      modules = {
          AppSettingViewModel_HiltModules.BindsModule.class,
          AppViewModel_HiltModules.BindsModule.class,
          ColorViewModel_HiltModules.BindsModule.class,
          FestivalViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          JgyBindViewModel_HiltModules.BindsModule.class,
          LocalBackupViewModel_HiltModules.BindsModule.class,
          QuestionViewModel_HiltModules.BindsModule.class,
          ScheduleAlarmViewModel_HiltModules.BindsModule.class,
          ScheduleCloudManageViewModel_HiltModules.BindsModule.class,
          ScheduleConfigViewModel_HiltModules.BindsModule.class,
          ScheduleMasterViewModel_HiltModules.BindsModule.class,
          SchedulePhotoImportViewModel_HiltModules.BindsModule.class,
          SchedulePlanViewModel_HiltModules.BindsModule.class,
          ScheduleProjectViewModel_HiltModules.BindsModule.class,
          ScheduleShareViewModel_HiltModules.BindsModule.class,
          ScheduleStatViewModel_HiltModules.BindsModule.class,
          ScheduleWorkViewModel_HiltModules.BindsModule.class,
          WebDAVUserViewModel_HiltModules.BindsModule.class,
          WebDavViewModel_HiltModules.BindsModule.class,
          WechatViewModel_HiltModules.BindsModule.class,
          WidgetConfigViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule; one ViewModelC is built per
    // view model, so @ViewModelScoped bindings are shared only within that view model, and
    // ViewModelFactoriesEntryPoint exposes the view-model providers that the BindsModule entries
    // contribute.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule in the parent ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AppSettingViewModel_HiltModules.KeyModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          ColorViewModel_HiltModules.KeyModule.class,
          FestivalViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          JgyBindViewModel_HiltModules.KeyModule.class,
          LocalBackupViewModel_HiltModules.KeyModule.class,
          QuestionViewModel_HiltModules.KeyModule.class,
          ScheduleAlarmViewModel_HiltModules.KeyModule.class,
          ScheduleCloudManageViewModel_HiltModules.KeyModule.class,
          ScheduleConfigViewModel_HiltModules.KeyModule.class,
          ScheduleMasterViewModel_HiltModules.KeyModule.class,
          SchedulePhotoImportViewModel_HiltModules.KeyModule.class,
          SchedulePlanViewModel_HiltModules.KeyModule.class,
          ScheduleProjectViewModel_HiltModules.KeyModule.class,
          ScheduleShareViewModel_HiltModules.KeyModule.class,
          ScheduleStatViewModel_HiltModules.KeyModule.class,
          ScheduleWorkViewModel_HiltModules.KeyModule.class,
          WebDAVUserViewModel_HiltModules.KeyModule.class,
          WebDavViewModel_HiltModules.KeyModule.class,
          WechatViewModel_HiltModules.KeyModule.class,
          WidgetConfigViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Reached through the ActivityRetainedComponentBuilderEntryPoint that SingletonC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule inside ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-fragment component; FragmentEntryPoint serves the default view-model factories for
   * fragments, and the ViewWithFragmentComponentBuilderEntryPoint lets views inside the fragment
   * obtain their builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule inside ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule inside
     * FragmentC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule inside SingletonC.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
