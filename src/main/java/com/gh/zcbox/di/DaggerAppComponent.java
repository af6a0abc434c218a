/*
 * Builds and injects the application's object graph with Dagger: one root component holds the
 * app-wide providers, one nested component exists per activity type, and inside each activity one
 * nested component exists per fragment type. Dispatching injectors route an Activity or Fragment
 * by its runtime class to a fresh builder. That builder is seeded with the instance, built, and
 * then asked to inject it. The database, DAO, executors, HTTP client, Retrofit and API service are
 * created lazily, once per root component, and every nested component shares them through the
 * enclosing instance, while view models and their provider factories are built anew on each
 * injection. The root must be built through builder() with an Application set before anything can
 * be injected.
 */
package com.gh.zcbox.di;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import com.gh.zcbox.ZcBox;
import com.gh.zcbox.ZcBox_MembersInjector;
import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.database.AppDatabase;
import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.common.di.ViewModelProviderFactory;
import com.gh.zcbox.common.retrofit.ApiService;
import com.gh.zcbox.common.view.GhostActivity;
import com.gh.zcbox.common.view.GhostActivity_MembersInjector;
import com.gh.zcbox.di.module.DomGeneralFragmentModule;
import com.gh.zcbox.di.module.DomGeneralFragmentModule_ProvideGameDetailViewModelFactory;
import com.gh.zcbox.di.module.DomGeneralFragmentModule_ProvideViewModelFactoryFactory;
import com.gh.zcbox.di.module.DomWarshipFragmentModule;
import com.gh.zcbox.di.module.DomWarshipFragmentModule_ProvideDomWarshipFragmentViewModelFactory;
import com.gh.zcbox.di.module.DomWarshipFragmentModule_ProvideViewModelFactoryFactory;
import com.gh.zcbox.di.module.FeedbackFragmentModule;
import com.gh.zcbox.di.module.FeedbackFragmentModule_ProvideFeedbackViewModelFactory;
import com.gh.zcbox.di.module.FeedbackFragmentModule_ProvideViewModelFactoryFactory;
import com.gh.zcbox.di.module.MainActivityModule;
import com.gh.zcbox.di.module.MainActivityModule_ProvideDomWarshipFragmentViewModelFactory;
import com.gh.zcbox.di.module.MainActivityModule_ProvideViewModelFactoryFactory;
import com.gh.zcbox.di.module.ManagerFragmentModule;
import com.gh.zcbox.di.module.ManagerFragmentModule_ProvideGameDetailViewModelFactory;
import com.gh.zcbox.di.module.ManagerFragmentModule_ProvideViewModelFactoryFactory;
import com.gh.zcbox.di.module.MaterialLocalFragmentModule;
import com.gh.zcbox.di.module.MaterialLocalFragmentModule_ProvideGameDetailViewModelFactory;
import com.gh.zcbox.di.module.MaterialLocalFragmentModule_ProvideViewModelFactoryFactory;
import com.gh.zcbox.di.module.MaterialNetworkFragmentModule;
import com.gh.zcbox.di.module.MaterialNetworkFragmentModule_ProvideGameDetailViewModelFactory;
import com.gh.zcbox.di.module.MaterialNetworkFragmentModule_ProvideViewModelFactoryFactory;
import com.gh.zcbox.di.provider.DomGeneralFragmentProvider_ContributeDomGeneralFragment;
import com.gh.zcbox.di.provider.DomTutorialFragmentProvider_ContributeDomTutorialFragment;
import com.gh.zcbox.di.provider.DomWarshipFragmentProvider_ContributeDomWarshipFragment;
import com.gh.zcbox.di.provider.FeedbackFragmentProvider_ContributeFeedbackFragment;
import com.gh.zcbox.di.provider.ManagerFragmentProvider_ContributeManagerFragment;
import com.gh.zcbox.di.provider.MaterialLocalFragmentProvider_ContributeMaterialLocalFragment;
import com.gh.zcbox.di.provider.MaterialNetworkFragmentProvider_ContributeMaterialNetworkFragment;
import com.gh.zcbox.view.di.module.DomTutorialFragmentModule;
import com.gh.zcbox.view.di.module.DomTutorialFragmentModule_ProvideDomTutorialViewModelFactory;
import com.gh.zcbox.view.di.module.DomTutorialFragmentModule_ProvideViewModelFactoryFactory;
import com.gh.zcbox.view.dom.general.DomGeneralFragment;
import com.gh.zcbox.view.dom.general.DomGeneralFragment_MembersInjector;
import com.gh.zcbox.view.dom.tutorial.DomTutorialFragment;
import com.gh.zcbox.view.dom.tutorial.DomTutorialFragment_MembersInjector;
import com.gh.zcbox.view.dom.tutorial.DomTutorialViewModel;
import com.gh.zcbox.view.dom.warship.DomWarshipFragment;
import com.gh.zcbox.view.dom.warship.DomWarshipFragment_MembersInjector;
import com.gh.zcbox.view.dom.warship.DomWarshipViewModel;
import com.gh.zcbox.view.feedback.FeedbackFragment;
import com.gh.zcbox.view.feedback.FeedbackFragment_MembersInjector;
import com.gh.zcbox.view.feedback.FeedbackViewModel;
import com.gh.zcbox.view.main.MainActivity;
import com.gh.zcbox.view.main.MainActivity_MembersInjector;
import com.gh.zcbox.view.main.MainViewModel;
import com.gh.zcbox.view.manager.ManagerFragment;
import com.gh.zcbox.view.manager.ManagerFragment_MembersInjector;
import com.gh.zcbox.view.material.local.MaterialLocalFragment;
import com.gh.zcbox.view.material.local.MaterialLocalFragment_MembersInjector;
import com.gh.zcbox.view.material.local.MaterialLocalViewModel;
import com.gh.zcbox.view.material.network.MaterialNetworkFragment;
import com.gh.zcbox.view.material.network.MaterialNetworkFragment_MembersInjector;
import com.gh.zcbox.view.material.network.MaterialNetworkViewModel;
import com.gh.zcbox.view.view.manager.ManagerViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component. The nested classes are inner, not static, so the activity and fragment
 * components read the shared providers and the application and appModule fields of the one
 * enclosing instance. Every one of these fields is assigned only in initialize, so they do not
 * change after construction.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each get() yields a new, unseeded builder. activityInjectorMap exposes this provider as the
   * factory for MainActivity.
   */
  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  /**
   * Each get() yields a new, unseeded builder. activityInjectorMap exposes this provider as the
   * factory for GhostActivity.
   */
  private Provider<ActivityModule_ContributeGhostActivity.GhostActivitySubcomponent.Builder>
      ghostActivitySubcomponentBuilderProvider;

  /**
   * Wrapped in DoubleCheck, so the first get() creates the database and every later get() returns
   * that same instance. provideMaterialDaoProvider is built on top of it.
   */
  private Provider<AppDatabase> provideAppDatabaseProvider;

  /**
   * Scoped DAO, created from the shared database on first use. injectZcBox reads it, and so do the
   * manager and material-local view models. For example, if injectZcBox calls get() first, a
   * ManagerFragment injected later receives that same DAO object.
   */
  private Provider<MaterialDao> provideMaterialDaoProvider;

  /**
   * Scoped executors: one instance is handed to the application and to every view model built
   * below.
   */
  private Provider<AppExecutors> provideAppExecutorsProvider;

  /**
   * Held as a plain reference rather than a provider, because it comes in from outside through the
   * builder and is never constructed here.
   */
  private Application application;

  /**
   * Scoped HTTP client from the debuggable module. It is read only through
   * provideZcBoxRetrofitProvider.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Scoped Retrofit built on the shared client. Most fragment view models use it directly, five of
   * the seven, and the API service provider uses it as well.
   */
  private Provider<Retrofit> provideZcBoxRetrofitProvider;

  /**
   * Scoped API service created from the shared Retrofit. Only MainViewModel receives it.
   */
  private Provider<ApiService> provideApiServiceProvider;

  /**
   * Kept so that the live-data factory can be called with this module each time a fragment view
   * model is built. That call is made directly rather than through a scoped provider.
   */
  private AppModule appModule;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the
   * application is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. Callers must set the application on the returned builder before build(), or
   * build() throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Maps each activity class to the provider of its component builder. newMapBuilder is sized to
   * the two entries put.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectorMap() {
    // The raw Provider casts are needed because Java generics are invariant. A Provider of a
    // specific Builder type is not a Provider of AndroidInjector.Factory, even though the Builder
    // is such a factory.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      newMapBuilder(2)
          .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
          .put(GhostActivity.class, (Provider) ghostActivitySubcomponentBuilderProvider)
          .build();
  }

  /**
   * Creates a new map and a new dispatching injector on every call, and injectZcBox calls it once
   * per inject. At run time the injector looks up the instance's runtime class in the map, takes a
   * fresh builder from the provider, seeds it, builds the component and injects. A class with no
   * entry is rejected with an exception.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous providers return a new builder per call, so each dispatched activity gets its own
    // subcomponent holding its own seeded instance.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.ghostActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ContributeGhostActivity.GhostActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ContributeGhostActivity.GhostActivitySubcomponent.Builder get() {
            return new GhostActivitySubcomponentBuilder();
          }
        };
    // Order matters from here. Each create call captures the provider fields passed to it, so a
    // dependency must be assigned before the provider that consumes it: the database before the
    // DAO, the client before Retrofit, and Retrofit before the API service. If that order were
    // reversed, the null default of the field would be captured instead.
    this.provideAppDatabaseProvider =
        DoubleCheck.provider(AppModule_ProvideAppDatabaseFactory.create(builder.appModule));
    // The DAO factory receives the wrapped database provider, so the DAO and any other consumer
    // share one database instance.
    this.provideMaterialDaoProvider =
        DoubleCheck.provider(
            AppModule_ProvideMaterialDaoFactory.create(builder.appModule, provideAppDatabaseProvider));
    this.provideAppExecutorsProvider =
        DoubleCheck.provider(AppModule_ProvideAppExecutorsFactory.create(builder.appModule));
    // Read directly from the builder. build() has already thrown if it was missing, so this is
    // never null.
    this.application = builder.application;
    // The only binding in this component that uses debuggableModule.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            DebuggableModule_ProvideOkHttpClientFactory.create(builder.debuggableModule));
    this.provideZcBoxRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideZcBoxRetrofitFactory.create(builder.appModule, provideOkHttpClientProvider));
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideApiServiceFactory.create(builder.appModule, provideZcBoxRetrofitProvider));
    // Stored for the live-data calls in the fragment components. The providers above already
    // captured the same module through builder.appModule.
    this.appModule = builder.appModule;
  }

  /**
   * Each call hands over a newly built dispatching activity injector. The DAO and executors passed
   * are the same scoped instances every time.
   */
  @Override
  public void inject(ZcBox app) {
    injectZcBox(app);
  }

  private ZcBox injectZcBox(ZcBox instance) {
    ZcBox_MembersInjector.injectDispatchingAndroidInjector(instance, activityInjector());
    // The first get() on the DAO provider also calls the database provider, so this line creates
    // both the database and the DAO if nothing asked for them earlier.
    ZcBox_MembersInjector.injectMaterialDao(instance, provideMaterialDaoProvider.get());
    // Executors are created here on first use, and every later view model reuses them.
    ZcBox_MembersInjector.injectAppExecutor(instance, provideAppExecutorsProvider.get());
    return instance;
  }

  /**
   * Collects the inputs for the root component. Only the application can be set from outside;
   * build() fills in both modules when they are null.
   */
  private static final class Builder implements AppComponent.Builder {
    private AppModule appModule;

    private Application application;

    private DebuggableModule debuggableModule;

    @Override
    public AppComponent.Builder application(Application application) {
      // checkNotNull throws NullPointerException on a null argument, so a null application is
      // rejected here and never reaches build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Both modules are created with no-argument constructors, so a builder with only the
      // application set still produces a complete component.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (debuggableModule == null) {
        this.debuggableModule = new DebuggableModule();
      }
      // The application cannot be defaulted, so build() fails here with IllegalStateException
      // rather than leaving a null field for the view models that take it.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      // The constructor copies everything it needs out of this builder during initialize, and
      // nothing reads the builder again afterward.
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Handed out by mainActivitySubcomponentBuilderProvider. The dispatching injector calls
   * seedInstance with the activity and then build().
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Builder {
    /**
     * Never set from outside; build() fills it in when it is null.
     */
    private MainActivityModule mainActivityModule;

    private MainActivity mainActivity;

    @Override
    public void seedInstance(MainActivity activity) {
      // Rejects null immediately with NullPointerException. A second call replaces the stored
      // activity.
      this.mainActivity = Preconditions.checkNotNull(activity);
    }

    @Override
    public ActivityModule_ContributeMainActivity.MainActivitySubcomponent build() {
      if (mainActivityModule == null) {
        this.mainActivityModule = new MainActivityModule();
      }
      // seedInstance must be called before build(), because the module is defaulted but the
      // activity is not.
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      // The returned component owns fresh fragment builder providers, so fragments dispatched
      // through it are tied to this one activity injection.
      return new MainActivitySubcomponentImpl(this);
    }
  }

  /**
   * Carries no module, because the Ghost component builds no view model, only a fragment injector.
   */
  private final class GhostActivitySubcomponentBuilder
      extends ActivityModule_ContributeGhostActivity.GhostActivitySubcomponent.Builder {
    private GhostActivity ghostActivity;

    @Override
    public void seedInstance(GhostActivity activity) {
      this.ghostActivity = Preconditions.checkNotNull(activity);
    }

    @Override
    public ActivityModule_ContributeGhostActivity.GhostActivitySubcomponent build() {
      // With no module to default, the only check is that the activity was seeded.
      if (ghostActivity == null) {
        throw new IllegalStateException(GhostActivity.class.getCanonicalName() + " must be set");
      }
      return new GhostActivitySubcomponentImpl(this);
    }
  }

  /**
   * Per-activity component for MainActivity. It owns the builder providers for four fragment types
   * and reads the root's shared providers through the enclosing DaggerAppComponent instance.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    /**
     * Copied from the builder in initialize. It is non-null because build() defaulted it.
     */
    private MainActivityModule mainActivityModule;

    private Provider<DomWarshipFragmentProvider_ContributeDomWarshipFragment.DomWarshipFragmentSubcomponent.Builder>
        domWarshipFragmentSubcomponentBuilderProvider;

    private Provider<DomTutorialFragmentProvider_ContributeDomTutorialFragment.DomTutorialFragmentSubcomponent.Builder>
        domTutorialFragmentSubcomponentBuilderProvider;

    private Provider<DomGeneralFragmentProvider_ContributeDomGeneralFragment.DomGeneralFragmentSubcomponent.Builder>
        domGeneralFragmentSubcomponentBuilderProvider;

    private Provider<ManagerFragmentProvider_ContributeManagerFragment.ManagerFragmentSubcomponent.Builder>
        managerFragmentSubcomponentBuilderProvider;

    @SuppressWarnings("unchecked")
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
      // Four fragment classes, matching newMapBuilder(4). A fragment of any other class finds no
      // entry through this activity's injector. Trace for a DomGeneralFragment: the lookup finds
      // domGeneralFragmentSubcomponentBuilderProvider, get() returns a new builder, seedInstance
      // stores the fragment, build() defaults the module, and inject sets a factory wrapping a new
      // MaterialNetworkViewModel.
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(4)
          .put(DomWarshipFragment.class, (Provider) domWarshipFragmentSubcomponentBuilderProvider)
          .put(DomTutorialFragment.class, (Provider) domTutorialFragmentSubcomponentBuilderProvider)
          .put(DomGeneralFragment.class, (Provider) domGeneralFragmentSubcomponentBuilderProvider)
          .put(ManagerFragment.class, (Provider) managerFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      // Like activityInjector, this builds a fresh map and a fresh dispatching injector on each
      // call. injectMainActivity calls it once.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    private MainViewModel mainViewModel() {
      // Builds a new MainViewModel on every call from the application, the scoped executors and
      // the scoped API service. Nothing here caches it.
      return MainActivityModule_ProvideDomWarshipFragmentViewModelFactory.proxyProvideViewModel(
          mainActivityModule,
          application,
          provideAppExecutorsProvider.get(),
          provideApiServiceProvider.get());
    }

    @SuppressWarnings("unchecked")
    private ViewModelProviderFactory<MainViewModel> viewModelProviderFactory() {
      // Wraps the freshly built view model. Because mainViewModel() is unscoped, each activity
      // injection receives a factory around a different MainViewModel.
      return MainActivityModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(
          mainActivityModule, mainViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Each provider returns a new builder per get(), so every fragment injection gets its own
      // fragment component.
      this.domWarshipFragmentSubcomponentBuilderProvider =
          new Provider<DomWarshipFragmentProvider_ContributeDomWarshipFragment.DomWarshipFragmentSubcomponent.Builder>() {
            @Override
            public DomWarshipFragmentProvider_ContributeDomWarshipFragment.DomWarshipFragmentSubcomponent.Builder
                get() {
              return new DomWarshipFragmentSubcomponentBuilder();
            }
          };
      this.domTutorialFragmentSubcomponentBuilderProvider =
          new Provider<DomTutorialFragmentProvider_ContributeDomTutorialFragment.DomTutorialFragmentSubcomponent.Builder>() {
            @Override
            public DomTutorialFragmentProvider_ContributeDomTutorialFragment.DomTutorialFragmentSubcomponent.Builder
                get() {
              return new DomTutorialFragmentSubcomponentBuilder();
            }
          };
      this.domGeneralFragmentSubcomponentBuilderProvider =
          new Provider<DomGeneralFragmentProvider_ContributeDomGeneralFragment.DomGeneralFragmentSubcomponent.Builder>() {
            @Override
            public DomGeneralFragmentProvider_ContributeDomGeneralFragment.DomGeneralFragmentSubcomponent.Builder
                get() {
              return new DomGeneralFragmentSubcomponentBuilder();
            }
          };
      this.managerFragmentSubcomponentBuilderProvider =
          new Provider<ManagerFragmentProvider_ContributeManagerFragment.ManagerFragmentSubcomponent.Builder>() {
            @Override
            public ManagerFragmentProvider_ContributeManagerFragment.ManagerFragmentSubcomponent.Builder
                get() {
              return new ManagerFragmentSubcomponentBuilder();
            }
          };
      // The module is the only builder state carried over into this component.
      this.mainActivityModule = builder.mainActivityModule;
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The fragment injector is built first, then the view-model factory. Building the factory
      // triggers creation of the scoped executors and API service if they do not exist yet, and
      // through the API service it also creates Retrofit and the HTTP client.
      MainActivity_MembersInjector.injectDispatchingAndroidInjector(instance, fragmentInjector());
      MainActivity_MembersInjector.injectFactory(instance, viewModelProviderFactory());
      return instance;
    }

    /**
     * Seeded and built by the fragment injector from fragmentInjectorMap, with the same
     * seed-then-build order as the activity builders.
     */
    private final class DomWarshipFragmentSubcomponentBuilder
        extends DomWarshipFragmentProvider_ContributeDomWarshipFragment.DomWarshipFragmentSubcomponent.Builder {
      private DomWarshipFragmentModule domWarshipFragmentModule;

      private DomWarshipFragment domWarshipFragment;

      @Override
      public void seedInstance(DomWarshipFragment fragment) {
        this.domWarshipFragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public DomWarshipFragmentProvider_ContributeDomWarshipFragment.DomWarshipFragmentSubcomponent
          build() {
        // The module is defaulted, so no caller has to supply one.
        if (domWarshipFragmentModule == null) {
          this.domWarshipFragmentModule = new DomWarshipFragmentModule();
        }
        // A missing fragment means seedInstance was skipped, and build() stops here with
        // IllegalStateException naming the fragment class.
        if (domWarshipFragment == null) {
          throw new IllegalStateException(
              DomWarshipFragment.class.getCanonicalName() + " must be set");
        }
        return new DomWarshipFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Same seed-then-build contract, for DomTutorialFragment. Its module type comes from the
     * view.di.module package, while the other fragment modules come from di.module.
     */
    private final class DomTutorialFragmentSubcomponentBuilder
        extends DomTutorialFragmentProvider_ContributeDomTutorialFragment.DomTutorialFragmentSubcomponent.Builder {
      private DomTutorialFragmentModule domTutorialFragmentModule;

      private DomTutorialFragment domTutorialFragment;

      @Override
      public void seedInstance(DomTutorialFragment fragment) {
        this.domTutorialFragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public DomTutorialFragmentProvider_ContributeDomTutorialFragment.DomTutorialFragmentSubcomponent
          build() {
        if (domTutorialFragmentModule == null) {
          this.domTutorialFragmentModule = new DomTutorialFragmentModule();
        }
        // Without a seeded fragment, build() throws before any component exists.
        if (domTutorialFragment == null) {
          throw new IllegalStateException(
              DomTutorialFragment.class.getCanonicalName() + " must be set");
        }
        return new DomTutorialFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Same seed-then-build contract, for DomGeneralFragment.
     */
    private final class DomGeneralFragmentSubcomponentBuilder
        extends DomGeneralFragmentProvider_ContributeDomGeneralFragment.DomGeneralFragmentSubcomponent.Builder {
      private DomGeneralFragmentModule domGeneralFragmentModule;

      private DomGeneralFragment domGeneralFragment;

      @Override
      public void seedInstance(DomGeneralFragment fragment) {
        this.domGeneralFragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public DomGeneralFragmentProvider_ContributeDomGeneralFragment.DomGeneralFragmentSubcomponent
          build() {
        if (domGeneralFragmentModule == null) {
          this.domGeneralFragmentModule = new DomGeneralFragmentModule();
        }
        // Without a seeded fragment, build() throws before any component exists.
        if (domGeneralFragment == null) {
          throw new IllegalStateException(
              DomGeneralFragment.class.getCanonicalName() + " must be set");
        }
        return new DomGeneralFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Same seed-then-build contract, for ManagerFragment.
     */
    private final class ManagerFragmentSubcomponentBuilder
        extends ManagerFragmentProvider_ContributeManagerFragment.ManagerFragmentSubcomponent.Builder {
      private ManagerFragmentModule managerFragmentModule;

      private ManagerFragment managerFragment;

      @Override
      public void seedInstance(ManagerFragment fragment) {
        this.managerFragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public ManagerFragmentProvider_ContributeManagerFragment.ManagerFragmentSubcomponent build() {
        if (managerFragmentModule == null) {
          this.managerFragmentModule = new ManagerFragmentModule();
        }
        // Without a seeded fragment, build() throws before any component exists.
        if (managerFragment == null) {
          throw new IllegalStateException(
              ManagerFragment.class.getCanonicalName() + " must be set");
        }
        return new ManagerFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Component for one DomWarshipFragment injection. It keeps only the module and builds a new
     * view model and factory when inject runs.
     */
    private final class DomWarshipFragmentSubcomponentImpl
        implements DomWarshipFragmentProvider_ContributeDomWarshipFragment.DomWarshipFragmentSubcomponent {
      private DomWarshipFragmentModule domWarshipFragmentModule;

      @SuppressWarnings("unchecked")
      private DomWarshipFragmentSubcomponentImpl(DomWarshipFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      /**
       * A new view model, with its own new live data, is built for each injection.
       */
      private DomWarshipViewModel domWarshipViewModel() {
        return DomWarshipFragmentModule_ProvideDomWarshipFragmentViewModelFactory.proxyProvideViewModel(
            domWarshipFragmentModule,
            application,
            AppModule_ProvideMutableLiveDataFactory.proxyProvideMutableLiveData(appModule),
            provideAppExecutorsProvider.get(),
            provideZcBoxRetrofitProvider.get());
      }

      @SuppressWarnings("unchecked")
      private ViewModelProviderFactory<DomWarshipViewModel> viewModelProviderFactory() {
        // Pairs the module with a just-built view model. Calling this twice would build two
        // separate view models.
        return DomWarshipFragmentModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(
            domWarshipFragmentModule, domWarshipViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final DomWarshipFragmentSubcomponentBuilder builder) {
        this.domWarshipFragmentModule = builder.domWarshipFragmentModule;
      }

      @Override
      public void inject(DomWarshipFragment fragment) {
        injectDomWarshipFragment(fragment);
      }

      private DomWarshipFragment injectDomWarshipFragment(DomWarshipFragment instance) {
        // The factory is the only member this component sets on the fragment.
        DomWarshipFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelProviderFactory());
        return instance;
      }
    }

    /**
     * Component for one DomTutorialFragment injection. It keeps only the module and builds a new
     * view model per inject.
     */
    private final class DomTutorialFragmentSubcomponentImpl
        implements DomTutorialFragmentProvider_ContributeDomTutorialFragment.DomTutorialFragmentSubcomponent {
      private DomTutorialFragmentModule domTutorialFragmentModule;

      @SuppressWarnings("unchecked")
      private DomTutorialFragmentSubcomponentImpl(DomTutorialFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private DomTutorialViewModel domTutorialViewModel() {
        // Takes the same inputs as the warship view model: the application, a live-data value from
        // the app module, the scoped executors and the scoped Retrofit.
        return DomTutorialFragmentModule_ProvideDomTutorialViewModelFactory.proxyProvideDomTutorialViewModel(
            domTutorialFragmentModule,
            application,
            AppModule_ProvideMutableLiveDataFactory.proxyProvideMutableLiveData(appModule),
            provideAppExecutorsProvider.get(),
            provideZcBoxRetrofitProvider.get());
      }

      @SuppressWarnings("unchecked")
      private ViewModelProviderFactory<DomTutorialViewModel> viewModelProviderFactory() {
        // Wraps the view model built just above. Nothing caches it between injections.
        return DomTutorialFragmentModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(
            domTutorialFragmentModule, domTutorialViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final DomTutorialFragmentSubcomponentBuilder builder) {
        this.domTutorialFragmentModule = builder.domTutorialFragmentModule;
      }

      @Override
      public void inject(DomTutorialFragment fragment) {
        injectDomTutorialFragment(fragment);
      }

      private DomTutorialFragment injectDomTutorialFragment(DomTutorialFragment instance) {
        DomTutorialFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelProviderFactory());
        return instance;
      }
    }

    /**
     * Component for one DomGeneralFragment injection. It keeps only the module and builds a new
     * view model per inject.
     */
    private final class DomGeneralFragmentSubcomponentImpl
        implements DomGeneralFragmentProvider_ContributeDomGeneralFragment.DomGeneralFragmentSubcomponent {
      private DomGeneralFragmentModule domGeneralFragmentModule;

      @SuppressWarnings("unchecked")
      private DomGeneralFragmentSubcomponentImpl(DomGeneralFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private MaterialNetworkViewModel materialNetworkViewModel() {
        // For this fragment the module returns a MaterialNetworkViewModel, the same view model
        // type the material-network fragment receives, built from the same four kinds of input.
        return DomGeneralFragmentModule_ProvideGameDetailViewModelFactory.proxyProvideViewModel(
            domGeneralFragmentModule,
            application,
            AppModule_ProvideMutableLiveDataFactory.proxyProvideMutableLiveData(appModule),
            provideAppExecutorsProvider.get(),
            provideZcBoxRetrofitProvider.get());
      }

      @SuppressWarnings("unchecked")
      private ViewModelProviderFactory<MaterialNetworkViewModel> viewModelProviderFactory() {
        return DomGeneralFragmentModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(
            domGeneralFragmentModule, materialNetworkViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final DomGeneralFragmentSubcomponentBuilder builder) {
        this.domGeneralFragmentModule = builder.domGeneralFragmentModule;
      }

      @Override
      public void inject(DomGeneralFragment fragment) {
        injectDomGeneralFragment(fragment);
      }

      private DomGeneralFragment injectDomGeneralFragment(DomGeneralFragment instance) {
        DomGeneralFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelProviderFactory());
        return instance;
      }
    }

    /**
     * Component for one ManagerFragment injection. It keeps only the module and builds a new view
     * model per inject.
     */
    private final class ManagerFragmentSubcomponentImpl
        implements ManagerFragmentProvider_ContributeManagerFragment.ManagerFragmentSubcomponent {
      private ManagerFragmentModule managerFragmentModule;

      @SuppressWarnings("unchecked")
      private ManagerFragmentSubcomponentImpl(ManagerFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private ManagerViewModel managerViewModel() {
        // Unlike the network-backed fragments, this view model takes the scoped MaterialDao
        // instead of Retrofit, so its first injection opens the database if nothing else has done
        // so yet.
        return ManagerFragmentModule_ProvideGameDetailViewModelFactory.proxyProvideViewModel(
            managerFragmentModule,
            application,
            AppModule_ProvideMutableLiveDataFactory.proxyProvideMutableLiveData(appModule),
            provideAppExecutorsProvider.get(),
            provideMaterialDaoProvider.get());
      }

      @SuppressWarnings("unchecked")
      private ViewModelProviderFactory<ManagerViewModel> viewModelProviderFactory() {
        // Each call builds a new ManagerViewModel through managerViewModel() before wrapping it.
        return ManagerFragmentModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(
            managerFragmentModule, managerViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ManagerFragmentSubcomponentBuilder builder) {
        this.managerFragmentModule = builder.managerFragmentModule;
      }

      @Override
      public void inject(ManagerFragment fragment) {
        injectManagerFragment(fragment);
      }

      private ManagerFragment injectManagerFragment(ManagerFragment instance) {
        ManagerFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelProviderFactory());
        return instance;
      }
    }
  }

  /**
   * Per-activity component for GhostActivity. It holds builder providers for three fragment types
   * and builds no view model of its own.
   */
  private final class GhostActivitySubcomponentImpl
      implements ActivityModule_ContributeGhostActivity.GhostActivitySubcomponent {
    private Provider<MaterialNetworkFragmentProvider_ContributeMaterialNetworkFragment.MaterialNetworkFragmentSubcomponent.Builder>
        materialNetworkFragmentSubcomponentBuilderProvider;

    private Provider<FeedbackFragmentProvider_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.Builder>
        feedbackFragmentSubcomponentBuilderProvider;

    private Provider<MaterialLocalFragmentProvider_ContributeMaterialLocalFragment.MaterialLocalFragmentSubcomponent.Builder>
        materialLocalFragmentSubcomponentBuilderProvider;

    @SuppressWarnings("unchecked")
    private GhostActivitySubcomponentImpl(GhostActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        fragmentInjectorMap() {
      // Three entries, matching newMapBuilder(3). The two material fragments and the feedback
      // fragment are registered only in this map, so they can be dispatched only through an
      // injector built by this component.
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
              newMapBuilder(3)
          .put(
              MaterialNetworkFragment.class,
              (Provider) materialNetworkFragmentSubcomponentBuilderProvider)
          .put(FeedbackFragment.class, (Provider) feedbackFragmentSubcomponentBuilderProvider)
          .put(MaterialLocalFragment.class, (Provider) materialLocalFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      // Builds a new map and a new injector on each call. injectGhostActivity calls it once per
      // activity injection.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GhostActivitySubcomponentBuilder builder) {
      // With no module to copy, initialize only creates the three builder providers, and each
      // returns a new builder per get().
      this.materialNetworkFragmentSubcomponentBuilderProvider =
          new Provider<MaterialNetworkFragmentProvider_ContributeMaterialNetworkFragment.MaterialNetworkFragmentSubcomponent.Builder>() {
            @Override
            public MaterialNetworkFragmentProvider_ContributeMaterialNetworkFragment.MaterialNetworkFragmentSubcomponent.Builder
                get() {
              return new MaterialNetworkFragmentSubcomponentBuilder();
            }
          };
      this.feedbackFragmentSubcomponentBuilderProvider =
          new Provider<FeedbackFragmentProvider_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.Builder>() {
            @Override
            public FeedbackFragmentProvider_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.Builder
                get() {
              return new FeedbackFragmentSubcomponentBuilder();
            }
          };
      this.materialLocalFragmentSubcomponentBuilderProvider =
          new Provider<MaterialLocalFragmentProvider_ContributeMaterialLocalFragment.MaterialLocalFragmentSubcomponent.Builder>() {
            @Override
            public MaterialLocalFragmentProvider_ContributeMaterialLocalFragment.MaterialLocalFragmentSubcomponent.Builder
                get() {
              return new MaterialLocalFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(GhostActivity activity) {
      injectGhostActivity(activity);
    }

    private GhostActivity injectGhostActivity(GhostActivity instance) {
      // The fragment injector is the only member set on GhostActivity. No view model or scoped
      // object is touched here.
      GhostActivity_MembersInjector.injectAndroidInjector(instance, fragmentInjector());
      return instance;
    }

    /**
     * Same seed-then-build contract, for MaterialNetworkFragment.
     */
    private final class MaterialNetworkFragmentSubcomponentBuilder
        extends MaterialNetworkFragmentProvider_ContributeMaterialNetworkFragment.MaterialNetworkFragmentSubcomponent.Builder {
      private MaterialNetworkFragmentModule materialNetworkFragmentModule;

      private MaterialNetworkFragment materialNetworkFragment;

      @Override
      public void seedInstance(MaterialNetworkFragment fragment) {
        this.materialNetworkFragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public MaterialNetworkFragmentProvider_ContributeMaterialNetworkFragment.MaterialNetworkFragmentSubcomponent
          build() {
        if (materialNetworkFragmentModule == null) {
          this.materialNetworkFragmentModule = new MaterialNetworkFragmentModule();
        }
        // Without a seeded fragment, build() throws before any component exists.
        if (materialNetworkFragment == null) {
          throw new IllegalStateException(
              MaterialNetworkFragment.class.getCanonicalName() + " must be set");
        }
        return new MaterialNetworkFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Same seed-then-build contract, for FeedbackFragment.
     */
    private final class FeedbackFragmentSubcomponentBuilder
        extends FeedbackFragmentProvider_ContributeFeedbackFragment.FeedbackFragmentSubcomponent.Builder {
      private FeedbackFragmentModule feedbackFragmentModule;

      private FeedbackFragment feedbackFragment;

      @Override
      public void seedInstance(FeedbackFragment fragment) {
        this.feedbackFragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public FeedbackFragmentProvider_ContributeFeedbackFragment.FeedbackFragmentSubcomponent
          build() {
        if (feedbackFragmentModule == null) {
          this.feedbackFragmentModule = new FeedbackFragmentModule();
        }
        // Without a seeded fragment, build() throws before any component exists.
        if (feedbackFragment == null) {
          throw new IllegalStateException(
              FeedbackFragment.class.getCanonicalName() + " must be set");
        }
        return new FeedbackFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Same seed-then-build contract, for MaterialLocalFragment.
     */
    private final class MaterialLocalFragmentSubcomponentBuilder
        extends MaterialLocalFragmentProvider_ContributeMaterialLocalFragment.MaterialLocalFragmentSubcomponent.Builder {
      private MaterialLocalFragmentModule materialLocalFragmentModule;

      private MaterialLocalFragment materialLocalFragment;

      @Override
      public void seedInstance(MaterialLocalFragment fragment) {
        this.materialLocalFragment = Preconditions.checkNotNull(fragment);
      }

      @Override
      public MaterialLocalFragmentProvider_ContributeMaterialLocalFragment.MaterialLocalFragmentSubcomponent
          build() {
        if (materialLocalFragmentModule == null) {
          this.materialLocalFragmentModule = new MaterialLocalFragmentModule();
        }
        // Without a seeded fragment, build() throws before any component exists.
        if (materialLocalFragment == null) {
          throw new IllegalStateException(
              MaterialLocalFragment.class.getCanonicalName() + " must be set");
        }
        return new MaterialLocalFragmentSubcomponentImpl(this);
      }
    }

    /**
     * Component for one MaterialNetworkFragment injection. It keeps only the module and builds a
     * new view model per inject.
     */
    private final class MaterialNetworkFragmentSubcomponentImpl
        implements MaterialNetworkFragmentProvider_ContributeMaterialNetworkFragment.MaterialNetworkFragmentSubcomponent {
      private MaterialNetworkFragmentModule materialNetworkFragmentModule;

      @SuppressWarnings("unchecked")
      private MaterialNetworkFragmentSubcomponentImpl(MaterialNetworkFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private MaterialNetworkViewModel materialNetworkViewModel() {
        // Built from the application, a live-data value from the app module, the scoped executors
        // and the scoped Retrofit.
        return MaterialNetworkFragmentModule_ProvideGameDetailViewModelFactory.proxyProvideViewModel(
            materialNetworkFragmentModule,
            application,
            AppModule_ProvideMutableLiveDataFactory.proxyProvideMutableLiveData(appModule),
            provideAppExecutorsProvider.get(),
            provideZcBoxRetrofitProvider.get());
      }

      @SuppressWarnings("unchecked")
      private ViewModelProviderFactory<MaterialNetworkViewModel> viewModelProviderFactory() {
        return MaterialNetworkFragmentModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(
            materialNetworkFragmentModule, materialNetworkViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final MaterialNetworkFragmentSubcomponentBuilder builder) {
        this.materialNetworkFragmentModule = builder.materialNetworkFragmentModule;
      }

      @Override
      public void inject(MaterialNetworkFragment fragment) {
        injectMaterialNetworkFragment(fragment);
      }

      private MaterialNetworkFragment injectMaterialNetworkFragment(MaterialNetworkFragment instance) {
        MaterialNetworkFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelProviderFactory());
        return instance;
      }
    }

    /**
     * Component for one FeedbackFragment injection. It keeps only the module and builds a new view
     * model per inject.
     */
    private final class FeedbackFragmentSubcomponentImpl
        implements FeedbackFragmentProvider_ContributeFeedbackFragment.FeedbackFragmentSubcomponent {
      private FeedbackFragmentModule feedbackFragmentModule;

      @SuppressWarnings("unchecked")
      private FeedbackFragmentSubcomponentImpl(FeedbackFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private FeedbackViewModel feedbackViewModel() {
        // Built from the application, a live-data value from the app module, the scoped executors
        // and the scoped Retrofit.
        return FeedbackFragmentModule_ProvideFeedbackViewModelFactory.proxyProvideViewModel(
            feedbackFragmentModule,
            application,
            AppModule_ProvideMutableLiveDataFactory.proxyProvideMutableLiveData(appModule),
            provideAppExecutorsProvider.get(),
            provideZcBoxRetrofitProvider.get());
      }

      @SuppressWarnings("unchecked")
      private ViewModelProviderFactory<FeedbackViewModel> viewModelProviderFactory() {
        return FeedbackFragmentModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(
            feedbackFragmentModule, feedbackViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final FeedbackFragmentSubcomponentBuilder builder) {
        this.feedbackFragmentModule = builder.feedbackFragmentModule;
      }

      @Override
      public void inject(FeedbackFragment fragment) {
        injectFeedbackFragment(fragment);
      }

      private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
        // The member injector method here is injectFactory, not injectViewModelFactory as on the
        // other fragments, so a renamed field on FeedbackFragment must be matched here.
        FeedbackFragment_MembersInjector.injectFactory(
            instance, viewModelProviderFactory());
        return instance;
      }
    }

    /**
     * Component for one MaterialLocalFragment injection. It keeps only the module and builds a new
     * view model per inject.
     */
    private final class MaterialLocalFragmentSubcomponentImpl
        implements MaterialLocalFragmentProvider_ContributeMaterialLocalFragment.MaterialLocalFragmentSubcomponent {
      private MaterialLocalFragmentModule materialLocalFragmentModule;

      @SuppressWarnings("unchecked")
      private MaterialLocalFragmentSubcomponentImpl(MaterialLocalFragmentSubcomponentBuilder builder) {
        initialize(builder);
      }

      private MaterialLocalViewModel materialLocalViewModel() {
        // Uses the scoped DAO, like the manager view model. The other inputs match the remaining
        // fragment view models.
        return MaterialLocalFragmentModule_ProvideGameDetailViewModelFactory.proxyProvideViewModel(
            materialLocalFragmentModule,
            application,
            AppModule_ProvideMutableLiveDataFactory.proxyProvideMutableLiveData(appModule),
            provideAppExecutorsProvider.get(),
            provideMaterialDaoProvider.get());
      }

      @SuppressWarnings("unchecked")
      private ViewModelProviderFactory<MaterialLocalViewModel> viewModelProviderFactory() {
        // Each call builds a new MaterialLocalViewModel before wrapping it, so two injections
        // never share one.
        return MaterialLocalFragmentModule_ProvideViewModelFactoryFactory.proxyProvideViewModelFactory(
            materialLocalFragmentModule, materialLocalViewModel());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final MaterialLocalFragmentSubcomponentBuilder builder) {
        this.materialLocalFragmentModule = builder.materialLocalFragmentModule;
      }

      @Override
      public void inject(MaterialLocalFragment fragment) {
        injectMaterialLocalFragment(fragment);
      }

      private MaterialLocalFragment injectMaterialLocalFragment(MaterialLocalFragment instance) {
        MaterialLocalFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelProviderFactory());
        return instance;
      }
    }
  }
}
