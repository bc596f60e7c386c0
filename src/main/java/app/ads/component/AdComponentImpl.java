/*
 * Builds, once in the constructor, a graph of provider objects for one ad scope and exposes their
 * values through the overridden zzcda methods. The constructor takes providers from the parent
 * component and from the three module arguments. It merges parent and local bindings into sets
 * with zzelt builders, and each set feeds a single zz factory whose provider the accessors later
 * call get() on. Order of assignment matters, because each field is passed on as soon as it is
 * set. The one cycle in the graph is closed through the eventBusProvider delegate as the last
 * step.
 */
package app.ads.component;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.internal.ads.zzand;
import com.google.android.gms.internal.ads.zzani;
import com.google.android.gms.internal.ads.zzanj;
import com.google.android.gms.internal.ads.zzavy;
import com.google.android.gms.internal.ads.zzbln;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzbpg;
import com.google.android.gms.internal.ads.zzbpt;
import com.google.android.gms.internal.ads.zzbpv;
import com.google.android.gms.internal.ads.zzbpw;
import com.google.android.gms.internal.ads.zzbpx;
import com.google.android.gms.internal.ads.zzbpy;
import com.google.android.gms.internal.ads.zzbpz;
import com.google.android.gms.internal.ads.zzbqa;
import com.google.android.gms.internal.ads.zzbqr;
import com.google.android.gms.internal.ads.zzbqs;
import com.google.android.gms.internal.ads.zzbqt;
import com.google.android.gms.internal.ads.zzbqu;
import com.google.android.gms.internal.ads.zzbqv;
import com.google.android.gms.internal.ads.zzbqw;
import com.google.android.gms.internal.ads.zzbqy;
import com.google.android.gms.internal.ads.zzbqz;
import com.google.android.gms.internal.ads.zzbrb;
import com.google.android.gms.internal.ads.zzbrc;
import com.google.android.gms.internal.ads.zzbrd;
import com.google.android.gms.internal.ads.zzbre;
import com.google.android.gms.internal.ads.zzbrg;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzbri;
import com.google.android.gms.internal.ads.zzbrj;
import com.google.android.gms.internal.ads.zzbrk;
import com.google.android.gms.internal.ads.zzbrl;
import com.google.android.gms.internal.ads.zzbrm;
import com.google.android.gms.internal.ads.zzbsa;
import com.google.android.gms.internal.ads.zzbso;
import com.google.android.gms.internal.ads.zzbsp;
import com.google.android.gms.internal.ads.zzbst;
import com.google.android.gms.internal.ads.zzbsu;
import com.google.android.gms.internal.ads.zzbsv;
import com.google.android.gms.internal.ads.zzbsy;
import com.google.android.gms.internal.ads.zzbtb;
import com.google.android.gms.internal.ads.zzbtf;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzbti;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzbtl;
import com.google.android.gms.internal.ads.zzbtm;
import com.google.android.gms.internal.ads.zzbtn;
import com.google.android.gms.internal.ads.zzbto;
import com.google.android.gms.internal.ads.zzbtp;
import com.google.android.gms.internal.ads.zzbtu;
import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzbud;
import com.google.android.gms.internal.ads.zzbue;
import com.google.android.gms.internal.ads.zzbug;
import com.google.android.gms.internal.ads.zzbuj;
import com.google.android.gms.internal.ads.zzbur;
import com.google.android.gms.internal.ads.zzbuu;
import com.google.android.gms.internal.ads.zzbux;
import com.google.android.gms.internal.ads.zzbuy;
import com.google.android.gms.internal.ads.zzbuz;
import com.google.android.gms.internal.ads.zzbvi;
import com.google.android.gms.internal.ads.zzbwj;
import com.google.android.gms.internal.ads.zzbwp;
import com.google.android.gms.internal.ads.zzbwq;
import com.google.android.gms.internal.ads.zzbwt;
import com.google.android.gms.internal.ads.zzbys;
import com.google.android.gms.internal.ads.zzbyw;
import com.google.android.gms.internal.ads.zzbyx;
import com.google.android.gms.internal.ads.zzbyy;
import com.google.android.gms.internal.ads.zzbyz;
import com.google.android.gms.internal.ads.zzbza;
import com.google.android.gms.internal.ads.zzbzh;
import com.google.android.gms.internal.ads.zzbzn;
import com.google.android.gms.internal.ads.zzccl;
import com.google.android.gms.internal.ads.zzccm;
import com.google.android.gms.internal.ads.zzcco;
import com.google.android.gms.internal.ads.zzccr;
import com.google.android.gms.internal.ads.zzcct;
import com.google.android.gms.internal.ads.zzccu;
import com.google.android.gms.internal.ads.zzccv;
import com.google.android.gms.internal.ads.zzccz;
import com.google.android.gms.internal.ads.zzcda;
import com.google.android.gms.internal.ads.zzcdb;
import com.google.android.gms.internal.ads.zzcdd;
import com.google.android.gms.internal.ads.zzcdh;
import com.google.android.gms.internal.ads.zzcdk;
import com.google.android.gms.internal.ads.zzcdl;
import com.google.android.gms.internal.ads.zzcdm;
import com.google.android.gms.internal.ads.zzcdn;
import com.google.android.gms.internal.ads.zzcdo;
import com.google.android.gms.internal.ads.zzcdr;
import com.google.android.gms.internal.ads.zzcdv;
import com.google.android.gms.internal.ads.zzcdz;
import com.google.android.gms.internal.ads.zzceh;
import com.google.android.gms.internal.ads.zzcet;
import com.google.android.gms.internal.ads.zzceu;
import com.google.android.gms.internal.ads.zzcev;
import com.google.android.gms.internal.ads.zzcew;
import com.google.android.gms.internal.ads.zzcex;
import com.google.android.gms.internal.ads.zzcey;
import com.google.android.gms.internal.ads.zzcez;
import com.google.android.gms.internal.ads.zzcfa;
import com.google.android.gms.internal.ads.zzcfb;
import com.google.android.gms.internal.ads.zzcfc;
import com.google.android.gms.internal.ads.zzcgo;
import com.google.android.gms.internal.ads.zzcgp;
import com.google.android.gms.internal.ads.zzcgr;
import com.google.android.gms.internal.ads.zzcgs;
import com.google.android.gms.internal.ads.zzcgt;
import com.google.android.gms.internal.ads.zzcgu;
import com.google.android.gms.internal.ads.zzcgw;
import com.google.android.gms.internal.ads.zzcgx;
import com.google.android.gms.internal.ads.zzcgy;
import com.google.android.gms.internal.ads.zzcha;
import com.google.android.gms.internal.ads.zzchp;
import com.google.android.gms.internal.ads.zzchq;
import com.google.android.gms.internal.ads.zzckv;
import com.google.android.gms.internal.ads.zzckw;
import com.google.android.gms.internal.ads.zzcvq;
import com.google.android.gms.internal.ads.zzcvw;
import com.google.android.gms.internal.ads.zzcxh;
import com.google.android.gms.internal.ads.zzdkx;
import com.google.android.gms.internal.ads.zzdlj;
import com.google.android.gms.internal.ads.zzdof;
import com.google.android.gms.internal.ads.zzell;
import com.google.android.gms.internal.ads.zzelm;
import com.google.android.gms.internal.ads.zzelt;
import com.google.android.gms.internal.ads.zzelx;
import com.google.android.gms.internal.ads.zzut;

import java.util.Set;

public final class AdComponentImpl extends zzcda {
    /**
     * The field initializer runs after super() and before the constructor body, so this is already
     * non-null when the constructor hands it to zzbrm.zzc, zzbrl.zzb and zzbri.zza. All three
     * share this one instance.
     */
    public final zzbqz bindingFactory = new zzbqz();
    /**
     * Source of every provider this class does not build itself; its appComponent members are read
     * directly and passed through unexamined.
     */
    public final ParentAdComponent parentComponent;
    /**
     * Raw-typed, and assigned inline inside the primaryBindingProvider expression. signalBindingA
     * later reuses the same object, so both bindings are built from one zzbsa-derived provider.
     */
    public zzelx innerProvider;
    public zzelx<zzdkx> configProvider;
    public zzelx<zzbys<zzbtp>> primaryBindingProvider;
    public zzelx<Set<zzbys<zzbtp>>> bindingSet;
    public zzelx<zzbto> adEventsProvider;
    public zzelx<zzbvi> bridgeProvider;
    public zzelx<zzbys<zzbsu>> adLoaderProvider;
    public zzelx<zzdlj> handlerProvider;
    public zzelx<View> viewProvider;
    public zzelx<zzbln> adCacheProvider;
    public zzelx<zzbys<zzbsu>> interstitialProvider;
    public zzelx<Set<zzbys<zzbsu>>> interstitialBindingSet;
    public zzelx<zzbtu> overlayProvider;
    public zzelx<zzbys<zzut>> mediaProvider;
    public zzelx<zzbys<zzut>> mediaBindingProvider;
    public zzelx<Set<zzbys<zzut>>> mediaBindingSet;
    public zzelx<zzbst> viewabilityProvider;
    public zzelx<zzckw> webViewProvider;
    public zzelx<zzbys<zzbtm>> webViewBindingA;
    public zzelx<zzbys<zzbtm>> webViewBindingB;
    public zzelx<zzbys<zzbuy>> videoBindingA;
    public zzelx<zzcxh> videoProvider;
    public zzelx<zzbys<zzbuy>> videoBindingB;
    public zzelx<Set<zzbys<zzbuy>>> videoBindingSet;
    public zzelx<zzbux> videoControllerProvider;
    public zzelx<zzbys<zzbtm>> controllerBindingA;
    public zzelx<zzbys<zzbtm>> controllerBindingB;
    public zzelx<Set<zzbys<zzbtm>>> controllerBindingSet;
    public zzelx<zzbtl> adRequestProvider;
    public zzelx<zzbza> contextProvider;
    public zzelx<zzbys<zzbyx>> sessionBindingA;
    public zzelx<Set<zzbys<zzbyx>>> sessionBindingSet;
    public zzelx<zzbyw> sessionProvider;
    public zzelx<zzbys<zzbuj>> signalBindingA;
    public zzelx<zzbys<zzbuj>> signalBindingB;
    public zzelx<Set<zzbys<zzbuj>>> signalBindingSet;
    public zzelx<zzbue> signalProvider;
    public zzelx<zzbpx> pingProvider;
    public zzelx<zzbys<zzo>> overlayBinding;
    public zzelx<Set<zzbys<zzo>>> overlayBindingSet;
    public zzelx<zzbur> overlayPresenterProvider;
    public zzelx<zzccv> reporterProvider;
    public zzelx<zzchq> eventSinkProvider;
    public zzelx<zzbys<VideoController.VideoLifecycleCallbacks>> lifecycleBinding;
    public zzelx<Set<zzbys<VideoController.VideoLifecycleCallbacks>>> lifecycleBindingSet;
    public zzelx<zzbzh> clickProvider;
    public zzelx<zzbys<zzbwt>> clickBindingA;
    public zzelx<Set<zzbys<zzbwt>>> clickBindingSet;
    public zzelx<zzbwp> clickHandlerProvider;
    public zzelx<zzbys<zzbti>> trackingBindingA;
    public zzelx<zzbys<zzbti>> trackingBindingB;
    public zzelx<Set<zzbys<zzbti>>> trackingBindingSet;
    public zzelx<zzbtf> trackingProvider;
    public zzelx<zzbys<zzbsy>> impressionBinding;
    public zzelx<Set<zzbys<zzbsy>>> impressionBindingSet;
    public zzelx<zzbtb> impressionProvider;
    public zzelx<String> appInfoProvider;
    public zzelx<zzbsp> settingsProvider;
    public zzelx<zzbpg> requestProvider;
    public zzelx<zzand> networkProviderA;
    public zzelx<zzani> networkProviderB;
    public zzelx<zzanj> networkProviderC;
    public zzelx<zzceu> loaderProvider;
    public zzelx<zzcdd> renderProvider;
    public zzelx<zzccz> rendererProvider;
    public zzelx<zzcdz> fetchProvider;
    public zzelx<zzceh> decoderProvider;
    public zzelx<zzccm> cacheProvider;
    public zzelx<zzccu> cacheHolderProvider;
    public zzelx<zzcdr> dispatchProvider;
    public zzelx<zzcco> eventBusProvider;
    public zzelx<zzcgu> cacheControlProvider;
    public zzelx<zzcgs> storeProvider;
    public zzelx<zzcgx> sinkProvider;
    public zzelx<zzcgo> loggerProvider;
    public zzelx<zzcgw> sessionStoreProvider;
    public zzelx<zzavy> bootstrapProvider;

    /**
     * A null parent fails with NullPointerException as soon as the innerProvider expression reads
     * parentComponent.appContextProvider.
     */
    AdComponentImpl(ParentAdComponent parent, zzbpt configModule, zzcdh webViewModule,
                    zzcew networkModule, AdModule adModule) {
        super();
        parentComponent = parent;
        // Assigned first because most later providers, innerProvider included, take
        // configProvider. Unassigned fields start out null, so moving a consumer above its
        // producer would pass null into the factory.
        configProvider = zzbpw.zzc(configModule);
        // The zzbsa.zzh result is wrapped with zzell.zzas and kept in innerProvider before
        // zzbrm.zzc combines it with bindingFactory. That outer result, wrapped again, is the
        // local contribution to bindingSet.
        primaryBindingProvider = zzell.zzas(zzbrm.zzc(bindingFactory, innerProvider = zzell.zzas(zzbsa.zzh(parentComponent.appContextProvider, configProvider,
                parentComponent.appComponent.V))));
        // In every zzelt chain here, zzar's first argument equals the number of zzau calls and its
        // second the number of zzav calls; in this chain they are 1 and 2. Keep both counts in
        // step when adding or removing a contribution.
        bindingSet = zzelt.zzar(1, 2).zzav(parentComponent.bindingSetProvider)
                .zzav(parentComponent.extraBindingSetProvider)
                .zzau(primaryBindingProvider)
                .zzbjo();
        // zzaem returns this value, and requestProvider also takes it; it is built from bindingSet
        // alone, so any new contribution for it has to join that set.
        adEventsProvider = zzell.zzas(zzbtv.zzj(bindingSet));
        // Built with no inputs, then shared. adLoaderProvider, mediaProvider, webViewBindingB,
        // videoBindingA and trackingBindingA each pair it with parentComponent.appComponent.d, and
        // requestProvider takes it as well.
        bridgeProvider = zzell.zzas(zzbwj.zzajr());
        adLoaderProvider = zzell.zzas(zzbrb.zzk(bridgeProvider, parentComponent.appComponent.d));
        // configModule feeds three providers: configProvider above, this one, and appInfoProvider
        // further down.
        handlerProvider = zzbpy.zze(configModule);
        viewProvider = zzcdo.zzc(webViewModule);
        // Combines ten inputs from the parent, appComponent and config. Five local bindings are
        // then derived from it, each paired with zzdof.zzaul(): interstitialProvider,
        // mediaBindingProvider, controllerBindingB, signalBindingB and trackingBindingB.
        adCacheProvider = zzell.zzas(zzbls.zza(parentComponent.contextProvider,
                zzdof.zzaul(), parentComponent.appComponent.f, handlerProvider, configProvider,
                parentComponent.sharedStateProvider, viewProvider, parentComponent.appComponent.z,
                parentComponent.cacheArgumentProvider, parentComponent.appComponent.X));
        // Not wrapped in zzell.zzas, unlike adLoaderProvider next to it in the same set, so the
        // set receives the factory result itself.
        interstitialProvider = zzbqu.zzh(adCacheProvider,
                zzdof.zzaul());
        // One parent binding, adLoaderProvider and interstitialProvider make three zzau calls;
        // with two parent sets this gives zzar(3, 2). The set feeds overlayProvider, which zzaen
        // returns and pingProvider reads.
        interstitialBindingSet = zzelt.zzar(3, 2).zzau(parentComponent.interstitialBinding)
                .zzav(parentComponent.interstitialBindingSetProvider)
                .zzav(parentComponent.extraInterstitialBindingSetProvider)
                .zzau(adLoaderProvider)
                .zzau(interstitialProvider)
                .zzbjo();
        overlayProvider = zzell.zzas(zzbud.zzk(interstitialBindingSet));
        mediaProvider = zzell.zzas(zzbrc.zzl(bridgeProvider,
                parentComponent.appComponent.d));
        mediaBindingProvider = zzbqr.zze(adCacheProvider,
                zzdof.zzaul());
        // Two parent bindings, mediaProvider and mediaBindingProvider are four zzau calls, and
        // there are two parent sets, hence zzar(4, 2). The result backs viewabilityProvider, the
        // first argument of both zzaes and zzaer.
        mediaBindingSet = zzelt.zzar(4, 2).zzau(parentComponent.mediaBinding)
                .zzau(parentComponent.extraMediaBinding)
                .zzav(parentComponent.mediaBindingSetProvider)
                .zzav(parentComponent.extraMediaBindingSetProvider)
                .zzau(mediaProvider)
                .zzau(mediaBindingProvider)
                .zzbjo();
        viewabilityProvider = zzell.zzas(zzbsv.zzg(mediaBindingSet));
        // The source of three bindings that end up in different sets: webViewBindingA in
        // controllerBindingSet, clickBindingA in clickBindingSet and impressionBinding in
        // impressionBindingSet.
        webViewProvider = zzell.zzas(zzckv.zzf(parentComponent.contextProvider,
                parentComponent.appComponent.S, parentComponent.appComponent.T,
                handlerProvider, configProvider));
        webViewBindingA = zzell.zzas(zzbrj.zzr(webViewProvider,
                zzdof.zzaul()));
        webViewBindingB = zzell.zzas(zzbrg.zzp(bridgeProvider,
                parentComponent.appComponent.d));
        videoBindingA = zzell.zzas(zzbrh.zzq(bridgeProvider,
                parentComponent.appComponent.d));
        // Takes no inputs. It is used twice: for videoBindingB, and as the last argument of the
        // eventBusProvider target.
        videoProvider = zzell.zzas(zzcdk.zzamm());
        videoBindingB = zzcdm.zzx(videoProvider, zzdof.zzaul());
        // One parent set plus videoBindingA and videoBindingB gives zzar(2, 1). The
        // videoControllerProvider built from it comes back as controllerBindingA inside
        // controllerBindingSet.
        videoBindingSet = zzelt.zzar(2, 1).zzav(parentComponent.videoBindingSetProvider)
                .zzau(videoBindingA)
                .zzau(videoBindingB)
                .zzbjo();
        videoControllerProvider = zzell.zzas(zzbuz.zzu(videoBindingSet,
                configProvider));
        controllerBindingA = zzbpz.zzb(videoControllerProvider,
                zzdof.zzaul());
        controllerBindingB = zzbqw.zzj(adCacheProvider,
                zzdof.zzaul());
        // Two parent bindings, four local ones (webViewBindingA and B, controllerBindingA and B)
        // and two parent sets give zzar(6, 2). adRequestProvider, built from this set, is what
        // zzaep returns and is also an input of loaderProvider.
        controllerBindingSet = zzelt.zzar(6, 2).zzau(parentComponent.controllerBinding)
                .zzau(parentComponent.extraControllerBinding)
                .zzav(parentComponent.controllerBindingSetProvider)
                .zzav(parentComponent.extraControllerBindingSetProvider)
                .zzau(webViewBindingA)
                .zzau(webViewBindingB)
                .zzau(controllerBindingA)
                .zzau(controllerBindingB)
                .zzbjo();
        adRequestProvider = zzell.zzas(zzbtn.zzi(controllerBindingSet));
        // Reaches sessionProvider only through sessionBindingA in a merge of one binding and one
        // parent set.
        contextProvider = zzell.zzas(zzbyz.zzv(configProvider, parentComponent.sharedStateProvider));
        sessionBindingA = zzbqs.zzf(contextProvider,
                zzdof.zzaul());
        sessionBindingSet = zzelt.zzar(1, 1).zzav(parentComponent.sessionBindingSetProvider)
                .zzau(sessionBindingA)
                .zzbjo();
        sessionProvider = zzell.zzas(zzbyy.zzu(sessionBindingSet));
        // Second use of both bindingFactory and innerProvider. Because innerProvider is assigned
        // inside the primaryBindingProvider expression, this line must stay below it.
        signalBindingA = zzell.zzas(zzbrl.zzb(bindingFactory, innerProvider));
        signalBindingB = zzbqv.zzi(adCacheProvider,
                zzdof.zzaul());
        // Worked count: signalBinding, secondSignalBinding, thirdSignalBinding,
        // fourthSignalBinding, signalBindingA and signalBindingB are six zzau calls; the three
        // parent set providers are three zzav calls, so zzar(6, 3).
        signalBindingSet = zzelt.zzar(6, 3).zzau(parentComponent.signalBinding)
                .zzau(parentComponent.secondSignalBinding)
                .zzau(parentComponent.thirdSignalBinding)
                .zzav(parentComponent.signalBindingSetProvider)
                .zzav(parentComponent.secondSignalBindingSetProvider)
                .zzav(parentComponent.thirdSignalBindingSetProvider)
                .zzau(parentComponent.fourthSignalBinding)
                .zzau(signalBindingA)
                .zzau(signalBindingB)
                .zzbjo();
        signalProvider = zzell.zzas(zzbug.zzl(signalBindingSet));
        // overlayPresenterProvider depends on interstitialBindingSet through overlayProvider, this
        // provider, overlayBinding and overlayBindingSet, so these lines keep that order.
        pingProvider = zzell.zzas(zzbqa.zze(overlayProvider));
        overlayBinding = zzbri.zza(bindingFactory, pingProvider);
        overlayBindingSet = zzelt.zzar(1, 1).zzav(parentComponent.overlayBindingSetProvider)
                .zzau(overlayBinding)
                .zzbjo();
        overlayPresenterProvider = zzell.zzas(zzbuu.zzo(overlayBindingSet));
        // Passed on to eventSinkProvider, cacheProvider, dispatchProvider, cacheControlProvider,
        // storeProvider, sinkProvider, loggerProvider, sessionStoreProvider and the
        // eventBusProvider target.
        reporterProvider = zzcdn.zza(webViewModule);
        // eventSinkProvider and lifecycleBinding are constructed with new instead of a static
        // factory. Their classes are assigned to zzelx fields, so they serve directly as
        // providers.
        eventSinkProvider = new zzchp(reporterProvider);
        // Joins the parent's lifecycle set under zzar(1, 1), and that merged set is the only input
        // of clickProvider.
        lifecycleBinding = new zzcfb(networkModule, eventSinkProvider,
                parentComponent.appComponent.d);
        lifecycleBindingSet = zzelt.zzar(1, 1).zzav(parentComponent.lifecycleBindingSetProvider)
                .zzau(lifecycleBinding)
                .zzbjo();
        clickProvider = zzell.zzas(zzbzn.zzv(lifecycleBindingSet));
        clickBindingA = zzell.zzas(zzbrk.zzs(webViewProvider, zzdof.zzaul()));
        // This set and impressionBindingSet have no parent contribution: one zzau call and no zzav
        // call, so zzar(1, 0).
        clickBindingSet = zzelt.zzar(1, 0).zzau(clickBindingA)
                .zzbjo();
        clickHandlerProvider = zzell.zzas(zzbwq.zzq(clickBindingSet));
        trackingBindingA = zzell.zzas(zzbrd.zzm(bridgeProvider,
                parentComponent.appComponent.d));
        trackingBindingB = zzbqt.zzg(adCacheProvider,
                zzdof.zzaul());
        trackingBindingSet = zzelt.zzar(2, 1).zzav(parentComponent.trackingBindingSetProvider)
                .zzau(trackingBindingA)
                .zzau(trackingBindingB)
                .zzbjo();
        // Not wrapped in zzell.zzas. Its one consumer is impressionProvider, which also takes
        // impressionBindingSet and zzdof.zzaul().
        trackingProvider = zzbtg.zzh(trackingBindingSet);
        impressionBinding = zzell.zzas(zzbre.zzn(webViewProvider, zzdof.zzaul()));
        impressionBindingSet = zzelt.zzar(1, 0).zzau(impressionBinding)
                .zzbjo();
        impressionProvider = zzell.zzas(zzbtj.zzi(trackingProvider,
                impressionBindingSet, zzdof.zzaul()));
        // Supplies settingsProvider here, and is the first input of cacheControlProvider,
        // storeProvider and sinkProvider.
        appInfoProvider = zzbpv.zza(configModule);
        settingsProvider = zzbso.zzt(configProvider,
                appInfoProvider);
        // Combines the adEventsProvider, signalProvider and settingsProvider chains with
        // bridgeProvider. Its only consumer is the eventBusProvider target, so it has to exist
        // before that target is built.
        requestProvider = zzbqy.zza(handlerProvider, configProvider,
                adEventsProvider, signalProvider, parentComponent.requestArgumentProvider,
                settingsProvider, bridgeProvider);
        // The three networkModule-backed providers are built with new and passed together as the
        // first three arguments of loaderProvider.
        networkProviderA = new zzcey(networkModule);
        networkProviderB = new zzcex(networkModule);
        networkProviderC = new zzcfc(networkModule);
        // Takes adRequestProvider and viewabilityProvider, so both the controller chain and the
        // media chain must be complete first. renderProvider is its only consumer.
        loaderProvider = zzell.zzas(new zzcet(networkProviderA, networkProviderB,
                networkProviderC, adRequestProvider, viewabilityProvider,
                parentComponent.appContextProvider, configProvider,
                parentComponent.appComponent.l, parentComponent.environmentProvider));
        renderProvider = new zzcev(networkModule, loaderProvider);
        rendererProvider = zzell.zzas(new zzcdb(configProvider));
        fetchProvider = new zzcfa(networkModule);
        decoderProvider = new zzcez(networkModule);
        cacheProvider = zzccl.zzy(reporterProvider);
        cacheHolderProvider = zzell.zzas(zzcct.zzz(cacheProvider));
        // Needs rendererProvider, fetchProvider, decoderProvider and cacheHolderProvider, which is
        // why all four are built just above. sessionStoreProvider and the eventBusProvider target
        // both consume it.
        dispatchProvider = zzcdv.zza(parentComponent.dispatchArgumentProvider,
                parentComponent.environmentProvider, rendererProvider, reporterProvider,
                fetchProvider, decoderProvider,
                parentComponent.appComponent.d, zzdof.zzaul(), cacheHolderProvider);
        // Delegate provider; its target is set at the end, once the providers that depend on it exist.
        eventBusProvider = new zzelm();
        // This provider and the four after it are handed eventBusProvider while its target is
        // still unset. That target in turn takes all five of them, which is the cycle the delegate
        // breaks.
        cacheControlProvider = zzell.zzas(zzcgt.zzl(appInfoProvider,
                eventBusProvider, reporterProvider));
        storeProvider = zzell.zzas(zzcgr.zzk(appInfoProvider,
                eventBusProvider, reporterProvider));
        sinkProvider = zzell.zzas(zzcha.zzm(appInfoProvider,
                eventBusProvider, reporterProvider));
        loggerProvider = zzell.zzas(zzcgp.zzy(eventBusProvider,
                reporterProvider));
        sessionStoreProvider = zzell.zzas(zzcgy.zzc(parentComponent.contextProvider,
                reporterProvider, dispatchProvider, eventBusProvider));
        bootstrapProvider = zzcdl.zza(webViewModule, parentComponent.contextProvider,
                parentComponent.environmentProvider);
        // Sets the delegate's target to the zzell.zzas-wrapped zzccr provider. This has to be the
        // last step, because its arguments include the five providers above, all of which already
        // hold eventBusProvider.
        zzelm.zzbk(eventBusProvider,
                zzell.zzas(zzccr.zza(requestProvider,
                        parentComponent.appComponent.d, reporterProvider,
                        renderProvider, dispatchProvider,
                        rendererProvider, parentComponent.eventBusArgumentProvider,
                        cacheControlProvider, storeProvider,
                        sinkProvider, loggerProvider,
                        sessionStoreProvider, bootstrapProvider,
                        parentComponent.appComponent.z, parentComponent.appComponent.l,
                        parentComponent.contextProvider, cacheHolderProvider,
                        videoProvider)));
    }

    /**
     * Each call constructs a new zzcvq from get() on nine providers, one of them the parent's
     * handlerArgumentProvider. zzaer below passes the identical arguments, in the identical order,
     * to a zzcvw.
     */
    @Override
    public final zzcvq zzaes() {
        return new zzcvq(viewabilityProvider.get(), adRequestProvider.get(),
                overlayProvider.get(), signalProvider.get(), parentComponent.handlerArgumentProvider.get(),
                overlayPresenterProvider.get(), clickProvider.get(),
                clickHandlerProvider.get(), impressionProvider.get());
    }

    @Override
    public final zzcvw zzaer() {
        return new zzcvw(viewabilityProvider.get(), adRequestProvider.get(),
                overlayProvider.get(), signalProvider.get(), parentComponent.handlerArgumentProvider.get(),
                overlayPresenterProvider.get(), clickProvider.get(),
                clickHandlerProvider.get(), impressionProvider.get());
    }

    /**
     * Reads through the delegate eventBusProvider, whose target the constructor sets as its final
     * step.
     */
    @Override
    public final zzcco zzaet() {
        return eventBusProvider.get();
    }

    @Override
    public final zzbto zzaem() {
        return adEventsProvider.get();
    }

    @Override
    public final zzbtl zzaep() {
        return adRequestProvider.get();
    }

    @Override
    public final zzbst zzaeo() {
        return viewabilityProvider.get();
    }

    @Override
    public final zzbtu zzaen() {
        return overlayProvider.get();
    }

    /**
     * sessionProvider is read only here; no provider in the constructor takes it as input.
     */
    @Override
    public final zzbyw zzaeq() {
        return sessionProvider.get();
    }
}
