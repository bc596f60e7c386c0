/*
 * Builds and holds a graph of provider objects for the zzbmq contract and hands finished objects
 * out through its overriding methods. The constructor takes the app-level AppComponent plus a
 * zzbpt module and a zzbmp module, and creates the zzelx providers in dependency order. Most are
 * made by passing earlier providers and AppComponent fields to static factory methods and wrapping
 * the result with zzell.zzas. Listener groups are merged through zzelt set builders, which combine
 * app-level listener sets with listeners made here. The overridden methods then call get() on
 * these providers, so they rely on the constructor having run to the end.
 */
package app.ads.component;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzalz;
import com.google.android.gms.internal.ads.zzavu;
import com.google.android.gms.internal.ads.zzbln;
import com.google.android.gms.internal.ads.zzblr;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzblx;
import com.google.android.gms.internal.ads.zzbly;
import com.google.android.gms.internal.ads.zzbma;
import com.google.android.gms.internal.ads.zzbmb;
import com.google.android.gms.internal.ads.zzbmd;
import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbmf;
import com.google.android.gms.internal.ads.zzbmg;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbmi;
import com.google.android.gms.internal.ads.zzbmo;
import com.google.android.gms.internal.ads.zzbmp;
import com.google.android.gms.internal.ads.zzbmq;
import com.google.android.gms.internal.ads.zzbmr;
import com.google.android.gms.internal.ads.zzbms;
import com.google.android.gms.internal.ads.zzbmt;
import com.google.android.gms.internal.ads.zzbmu;
import com.google.android.gms.internal.ads.zzbna;
import com.google.android.gms.internal.ads.zzbnb;
import com.google.android.gms.internal.ads.zzbnc;
import com.google.android.gms.internal.ads.zzbox;
import com.google.android.gms.internal.ads.zzboy;
import com.google.android.gms.internal.ads.zzbpg;
import com.google.android.gms.internal.ads.zzbpt;
import com.google.android.gms.internal.ads.zzbpv;
import com.google.android.gms.internal.ads.zzbpw;
import com.google.android.gms.internal.ads.zzbpx;
import com.google.android.gms.internal.ads.zzbpy;
import com.google.android.gms.internal.ads.zzbpz;
import com.google.android.gms.internal.ads.zzbqa;
import com.google.android.gms.internal.ads.zzbqc;
import com.google.android.gms.internal.ads.zzbqr;
import com.google.android.gms.internal.ads.zzbqs;
import com.google.android.gms.internal.ads.zzbqt;
import com.google.android.gms.internal.ads.zzbqu;
import com.google.android.gms.internal.ads.zzbqv;
import com.google.android.gms.internal.ads.zzbqw;
import com.google.android.gms.internal.ads.zzbqx;
import com.google.android.gms.internal.ads.zzbqz;
import com.google.android.gms.internal.ads.zzbra;
import com.google.android.gms.internal.ads.zzbrb;
import com.google.android.gms.internal.ads.zzbrc;
import com.google.android.gms.internal.ads.zzbrd;
import com.google.android.gms.internal.ads.zzbre;
import com.google.android.gms.internal.ads.zzbrf;
import com.google.android.gms.internal.ads.zzbrg;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzbri;
import com.google.android.gms.internal.ads.zzbrj;
import com.google.android.gms.internal.ads.zzbrk;
import com.google.android.gms.internal.ads.zzbrl;
import com.google.android.gms.internal.ads.zzbrm;
import com.google.android.gms.internal.ads.zzbsa;
import com.google.android.gms.internal.ads.zzbsp;
import com.google.android.gms.internal.ads.zzbsq;
import com.google.android.gms.internal.ads.zzbsr;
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
import com.google.android.gms.internal.ads.zzbun;
import com.google.android.gms.internal.ads.zzbuo;
import com.google.android.gms.internal.ads.zzbup;
import com.google.android.gms.internal.ads.zzbur;
import com.google.android.gms.internal.ads.zzbuu;
import com.google.android.gms.internal.ads.zzbux;
import com.google.android.gms.internal.ads.zzbuy;
import com.google.android.gms.internal.ads.zzbuz;
import com.google.android.gms.internal.ads.zzbvi;
import com.google.android.gms.internal.ads.zzbwj;
import com.google.android.gms.internal.ads.zzbwl;
import com.google.android.gms.internal.ads.zzbwm;
import com.google.android.gms.internal.ads.zzbwn;
import com.google.android.gms.internal.ads.zzbwp;
import com.google.android.gms.internal.ads.zzbwq;
import com.google.android.gms.internal.ads.zzbwt;
import com.google.android.gms.internal.ads.zzbyr;
import com.google.android.gms.internal.ads.zzbys;
import com.google.android.gms.internal.ads.zzbyt;
import com.google.android.gms.internal.ads.zzbyw;
import com.google.android.gms.internal.ads.zzbyx;
import com.google.android.gms.internal.ads.zzbyy;
import com.google.android.gms.internal.ads.zzbyz;
import com.google.android.gms.internal.ads.zzbza;
import com.google.android.gms.internal.ads.zzbzh;
import com.google.android.gms.internal.ads.zzbzn;
import com.google.android.gms.internal.ads.zzcij;
import com.google.android.gms.internal.ads.zzciw;
import com.google.android.gms.internal.ads.zzckv;
import com.google.android.gms.internal.ads.zzckw;
import com.google.android.gms.internal.ads.zzcvq;
import com.google.android.gms.internal.ads.zzcvw;
import com.google.android.gms.internal.ads.zzdkx;
import com.google.android.gms.internal.ads.zzdlj;
import com.google.android.gms.internal.ads.zzdod;
import com.google.android.gms.internal.ads.zzdof;
import com.google.android.gms.internal.ads.zzell;
import com.google.android.gms.internal.ads.zzelt;
import com.google.android.gms.internal.ads.zzelu;
import com.google.android.gms.internal.ads.zzelx;
import com.google.android.gms.internal.ads.zzqo;
import com.google.android.gms.internal.ads.zzqu;
import com.google.android.gms.internal.ads.zzut;

import java.util.Set;

import org.json.JSONObject;

/**
 * Component that wires the providers used to render an ad.
 */
@SuppressWarnings("unchecked")
public final class RendererComponent extends zzbmq {
    public final AppComponent parentComponent;
    /**
     * Created once per component. fetcherProvider, gmsListenerProvider and overlayListenerProvider
     * are all built from this one instance, so they share it.
     */
    public final zzbqz sharedState = new zzbqz();
    /**
     * Kept as a field because zzafn reads it again on every call, besides its use in the
     * constructor.
     */
    public final zzbpt requestModule;
    /**
     * Besides the constructor's viewProvider, gmsListenersProvider and intentListenersProvider,
     * zzafn reads several values straight from this module on every call.
     */
    public final zzbmp viewModule;
    /**
     * Made in the constructor and passed only to the factory behind adLoaderProvider.
     */
    public final zzbqx eventDispatcher;
    /**
     * Made in the constructor and passed only to the factory behind assetProvider.
     */
    public final zzbsr frameTracker;
    /**
     * Not wrapped with zzell.zzas. The factory for renderConfig casts it back to zzbpw, so it must
     * stay a zzbpw instance.
     */
    public zzelx<zzdkx> requestConfig;
    /**
     * Raw type. It is only handed to the zzbrm and zzbrl factories and never read with get() in
     * this class.
     */
    public zzelx renderConfig;
    public zzelx<zzbys<zzbtp>> fetcherProvider;
    public zzelx<zzalz> settingsProvider;
    public zzelx<JSONObject> jsonProvider;
    public zzelx<zzqo> signalProvider;
    public zzelx<zzbly> loaderProvider;
    public zzelx<zzblr> adapterProvider;
    public zzelx<zzbma> requestProvider;
    public zzelx<Set<zzbys<zzbtp>>> listenersProvider;
    /**
     * The merged viewability listener set: two app-level sets, fetcherProvider and
     * listenersProvider, feeding viewabilityProvider.
     */
    public zzelx<Set<zzbys<zzbtp>>> listenerBuilder;
    public zzelx<zzbto> viewabilityProvider;
    /**
     * Shared input of six factories, each paired with coreComponent.d: webViewProvider,
     * interstitialProvider, nativeAdListenerProvider, appEventProvider, inAppProvider and
     * playerProvider.
     */
    public zzelx<zzbvi> clockProvider;
    public zzelx<zzbys<zzbsu>> webViewProvider;
    public zzelx<zzdlj> eventLoggerProvider;
    /**
     * Built directly from viewModule with new, not through zzell.zzas. It is read only by
     * contextProvider's factory.
     */
    public zzelx<View> viewProvider;
    /**
     * Takes ten inputs, and is the first argument of five listener factories: webView,
     * interstitial, nativeContent, gmsAd and player.
     */
    public zzelx<zzbln> contextProvider;
    public zzelx<zzbys<zzbsu>> webViewListenerProvider;
    public zzelx<Set<zzbys<zzbsu>>> webViewListenersProvider;
    public zzelx<zzbtu> overlayProvider;
    public zzelx<zzbys<zzut>> interstitialProvider;
    public zzelx<zzbys<zzut>> interstitialListenerProvider;
    public zzelx<Set<zzbys<zzut>>> interstitialListenersProvider;
    public zzelx<zzbst> renderProvider;
    public zzelx<zzckw> networkProvider;
    public zzelx<zzbys<zzbtm>> nativeAdProvider;
    public zzelx<zzbys<zzbtm>> nativeAdListenerProvider;
    public zzelx<zzbys<zzbuy>> appEventProvider;
    public zzelx<Set<zzbys<zzbuy>>> appEventsProvider;
    public zzelx<zzbux> layoutProvider;
    public zzelx<zzbys<zzbtm>> nativeContentProvider;
    public zzelx<zzbys<zzbtm>> nativeContentListenerProvider;
    public zzelx<Set<zzbys<zzbtm>>> nativeListenersProvider;
    public zzelx<Set<zzbys<zzbtm>>> nativeListenerSetProvider;
    public zzelx<zzbtl> adViewProvider;
    public zzelx<zzbza> webSettingsProvider;
    public zzelx<zzbys<zzbyx>> rewardProvider;
    public zzelx<Set<zzbys<zzbyx>>> rewardListenersProvider;
    public zzelx<zzbyw> rewardManagerProvider;
    public zzelx<zzbys<zzbuo>> inAppProvider;
    public zzelx<zzbys<zzbuo>> inAppListenerProvider;
    public zzelx<Set<zzbys<zzbuo>>> inAppListenersProvider;
    public zzelx<zzbun> pingProvider;
    public zzelx<zzboy> overlayControllerProvider;
    public zzelx<Set<zzbys<zzbuj>>> gmsListenersProvider;
    public zzelx<zzbys<zzbuj>> gmsListenerProvider;
    public zzelx<zzbys<zzbuj>> gmsAdListenerProvider;
    public zzelx<Set<zzbys<zzbuj>>> gmsAdListenersProvider;
    public zzelx<zzbue> csiProvider;
    public zzelx<zzbpx> requestParamsProvider;
    public zzelx<zzbys<zzo>> overlayListenerProvider;
    public zzelx<Set<zzbys<zzo>>> overlayListenersProvider;
    public zzelx<zzbur> adMetadataProvider;
    /**
     * Holds only the app-level video callbacks. No listener made in this component is added to it.
     */
    public zzelx<Set<zzbys<VideoController.VideoLifecycleCallbacks>>> videoCallbacksProvider;
    public zzelx<zzbzh> resultProvider;
    public zzelx<zzbys<zzbwt>> appEventListenerProvider;
    public zzelx<Set<zzbys<zzbwt>>> appEventListenersProvider;
    public zzelx<zzbwp> cookieProvider;
    public zzelx<zzbys<zzbti>> playerProvider;
    public zzelx<zzbys<zzbti>> playerListenerProvider;
    public zzelx<Set<zzbys<zzbti>>> playerListenersProvider;
    public zzelx<zzbtf> eventSourceProvider;
    public zzelx<zzbys<zzbsy>> touchProvider;
    public zzelx<Set<zzbys<zzbsy>>> touchListenersProvider;
    public zzelx<zzbtb> dispatchProvider;
    public zzelx<Set<zzbys<zzqu>>> intentListenersProvider;
    public zzelx<Set<zzbys<zzqu>>> intentListenerSetProvider;
    /**
     * Merges the app-level intent listeners with the two intent sets built here, and feeds
     * navigationProvider.
     */
    public zzelx<Set<zzbys<zzqu>>> intentSetProvider;
    public zzelx<zzbyr> navigationProvider;
    public zzelx<zzavu> assetProvider;
    public zzelx<zza> adLoaderProvider;
    public zzelx<Set<zzbys<zzbwm>>> cacheListenersProvider;
    public zzelx<zzbwl> cacheProvider;
    public zzelx<zzcij> rendererProvider;

    /**
     * Assigns the fields in dependency order. Each factory call reads fields set above it, and
     * fields not yet assigned are still null. Moving an assignment below its first use would
     * therefore hand null to that factory.
     */
    public RendererComponent(AppComponent appComponent, zzbpt requestModule, zzbmp viewModule, AdModule adModule) {
        parentComponent = appComponent;
        this.requestModule = requestModule;
        this.viewModule = viewModule;
        eventDispatcher = new zzbqx();
        frameTracker = new zzbsr();
        requestConfig = zzbpw.zzc(requestModule);
        // The cast needs requestConfig to be the zzbpw produced on the line above.
        renderConfig = zzell.zzas(zzbsa.zzh(appComponent.appContextProvider, (zzbpw) requestConfig, appComponent.coreComponent.V));
        fetcherProvider = zzell.zzas(zzbrm.zzc(sharedState, renderConfig));
        settingsProvider = zzell.zzas(zzbmf.zzb(appComponent.coreComponent.W));
        jsonProvider = zzell.zzas(zzbmo.zzc(requestConfig));
        signalProvider = zzell.zzas(zzbmg.zza(requestConfig, appComponent.coreComponent.l, jsonProvider, zzbna.zzahn()));
        loaderProvider = zzell.zzas(zzblx.zza(appComponent.contextProvider, signalProvider));
        // zzdod.zzauj() and, further down, zzdof.zzaul() are cast to raw zzelx before being passed
        // as factory arguments. zzdof.zzaul() is passed this way to many of the listener factories
        // below.
        adapterProvider = zzell.zzas(zzbme.zzb(signalProvider, settingsProvider, (zzelx) zzdod.zzauj()));
        requestProvider = zzell.zzas(zzbmb.zza(settingsProvider, loaderProvider, appComponent.coreComponent.d, adapterProvider, appComponent.coreComponent.h));
        listenersProvider = zzell.zzas(zzbmi.zzd(requestProvider, (zzelx) zzdof.zzaul(), jsonProvider));
        // zzar(1, 3) matches this chain: one zzau call (fetcherProvider, a single zzbys provider)
        // and three zzav calls (set providers). Every chain in this constructor keeps its first
        // argument equal to its zzau count and its second equal to its zzav count. Adding or
        // removing a source must change the matching number.
        listenerBuilder = zzelt.zzar(1, 3).zzav(appComponent.sharedViewabilityListeners).zzav(appComponent.appViewabilityListeners).zzau(fetcherProvider).zzav(listenersProvider).zzbjo();
        viewabilityProvider = zzell.zzas(zzbtv.zzj(listenerBuilder));
        clockProvider = zzell.zzas(zzbwj.zzajr());
        webViewProvider = zzell.zzas(zzbrb.zzk(clockProvider, appComponent.coreComponent.d));
        // Like requestConfig, these two are assigned without zzell.zzas wrapping.
        eventLoggerProvider = zzbpy.zze(requestModule);
        viewProvider = new zzbms(viewModule);
        contextProvider = zzell.zzas(zzbls.zza(appComponent.contextProvider, (zzelx) zzdof.zzaul(), appComponent.coreComponent.f, eventLoggerProvider, requestConfig, appComponent.adConfigProvider, viewProvider, appComponent.coreComponent.z, appComponent.webViewConfigProvider, appComponent.coreComponent.X));
        webViewListenerProvider = zzbqu.zzh(contextProvider, (zzelx) zzdof.zzaul());
        // zzar(3, 2): sharedOverlayListener, webViewProvider and webViewListenerProvider go in
        // through zzau (three), and the two overlay listener sets go in through zzav (two).
        webViewListenersProvider = zzelt.zzar(3, 2).zzau(appComponent.sharedOverlayListener).zzav(appComponent.sharedOverlayListeners).zzav(appComponent.appOverlayListeners).zzau(webViewProvider).zzau(webViewListenerProvider).zzbjo();
        overlayProvider = zzell.zzas(zzbud.zzk(webViewListenersProvider));
        interstitialProvider = zzell.zzas(zzbrc.zzl(clockProvider, appComponent.coreComponent.d));
        interstitialListenerProvider = zzbqr.zze(contextProvider, (zzelx) zzdof.zzaul());
        // zzar(4, 2): two app-level render listeners, interstitialProvider and
        // interstitialListenerProvider are the four single sources. The two render listener sets
        // are the two set sources.
        interstitialListenersProvider = zzelt.zzar(4, 2).zzau(appComponent.sharedRenderListener).zzau(appComponent.appRenderListener).zzav(appComponent.sharedRenderListeners).zzav(appComponent.appRenderListeners).zzau(interstitialProvider).zzau(interstitialListenerProvider).zzbjo();
        renderProvider = zzell.zzas(zzbsv.zzg(interstitialListenersProvider));
        // networkProvider is the first argument for nativeAdProvider, appEventListenerProvider and
        // touchProvider.
        networkProvider = zzell.zzas(zzckv.zzf(appComponent.contextProvider, appComponent.coreComponent.S, appComponent.coreComponent.T, eventLoggerProvider, requestConfig));
        nativeAdProvider = zzell.zzas(zzbrj.zzr(networkProvider, (zzelx) zzdof.zzaul()));
        nativeAdListenerProvider = zzell.zzas(zzbrg.zzp(clockProvider, appComponent.coreComponent.d));
        appEventProvider = zzell.zzas(zzbrh.zzq(clockProvider, appComponent.coreComponent.d));
        appEventsProvider = zzelt.zzar(1, 1).zzav(appComponent.sharedLayoutListeners).zzau(appEventProvider).zzbjo();
        // layoutProvider is read by nativeContentProvider and inAppListenerProvider.
        layoutProvider = zzell.zzas(zzbuz.zzu(appEventsProvider, requestConfig));
        nativeContentProvider = zzbpz.zzb(layoutProvider, (zzelx) zzdof.zzaul());
        nativeContentListenerProvider = zzbqw.zzj(contextProvider, (zzelx) zzdof.zzaul());
        nativeListenersProvider = zzell.zzas(zzbmd.zza(requestProvider, (zzelx) zzdof.zzaul(), jsonProvider));
        // zzar(6, 3): the single sources are two app-level ad view listeners plus
        // nativeAdProvider, nativeAdListenerProvider, nativeContentProvider and
        // nativeContentListenerProvider. The set sources are two app-level sets and
        // nativeListenersProvider.
        nativeListenerSetProvider = zzelt.zzar(6, 3).zzau(appComponent.sharedAdViewListener).zzau(appComponent.appAdViewListener).zzav(appComponent.sharedAdViewListeners).zzav(appComponent.appAdViewListeners).zzau(nativeAdProvider).zzau(nativeAdListenerProvider).zzau(nativeContentProvider).zzau(nativeContentListenerProvider).zzav(nativeListenersProvider).zzbjo();
        adViewProvider = zzell.zzas(zzbtn.zzi(nativeListenerSetProvider));
        webSettingsProvider = zzell.zzas(zzbyz.zzv(requestConfig, appComponent.adConfigProvider));
        // rewardProvider is the only listener this component adds to the reward set. That set then
        // feeds rewardManagerProvider, which only zzaeq reads.
        rewardProvider = zzbqs.zzf(webSettingsProvider, (zzelx) zzdof.zzaul());
        rewardListenersProvider = zzelt.zzar(1, 1).zzav(appComponent.sharedRewardListeners).zzau(rewardProvider).zzbjo();
        rewardManagerProvider = zzell.zzas(zzbyy.zzu(rewardListenersProvider));
        inAppProvider = zzell.zzas(zzbrf.zzo(clockProvider, appComponent.coreComponent.d));
        inAppListenerProvider = zzbqc.zzc(layoutProvider, (zzelx) zzdof.zzaul());
        inAppListenersProvider = zzelt.zzar(2, 1).zzav(appComponent.sharedPingListeners).zzau(inAppProvider).zzau(inAppListenerProvider).zzbjo();
        pingProvider = zzell.zzas(zzbup.zzn(inAppListenersProvider));
        // adViewProvider and pingProvider must both exist before this line. Its result feeds both
        // gmsListenersProvider and intentListenersProvider.
        overlayControllerProvider = zzell.zzas(zzbox.zzf(requestConfig, adViewProvider, pingProvider));
        gmsListenersProvider = new zzbmr(viewModule, overlayControllerProvider);
        gmsListenerProvider = zzell.zzas(zzbrl.zzb(sharedState, renderConfig));
        gmsAdListenerProvider = zzbqv.zzi(contextProvider, (zzelx) zzdof.zzaul());
        // zzar(6, 4): the six zzau sources are sharedCsiListener, appCsiListener,
        // extraCsiListener, lateCsiListener, gmsListenerProvider and gmsAdListenerProvider. The
        // four zzav sources are three app-level CSI sets and gmsListenersProvider.
        gmsAdListenersProvider = zzelt.zzar(6, 4).zzau(appComponent.sharedCsiListener).zzau(appComponent.appCsiListener).zzau(appComponent.extraCsiListener).zzav(appComponent.sharedCsiListeners).zzav(appComponent.appCsiListeners).zzav(appComponent.extraCsiListeners).zzau(appComponent.lateCsiListener).zzav(gmsListenersProvider).zzau(gmsListenerProvider).zzau(gmsAdListenerProvider).zzbjo();
        csiProvider = zzell.zzas(zzbug.zzl(gmsAdListenersProvider));
        // overlayProvider is read here, so it must be built before requestParamsProvider, which in
        // turn feeds overlayListenerProvider.
        requestParamsProvider = zzell.zzas(zzbqa.zze(overlayProvider));
        overlayListenerProvider = zzbri.zza(sharedState, requestParamsProvider);
        overlayListenersProvider = zzelt.zzar(1, 1).zzav(appComponent.sharedMetadataListeners).zzau(overlayListenerProvider).zzbjo();
        adMetadataProvider = zzell.zzas(zzbuu.zzo(overlayListenersProvider));
        videoCallbacksProvider = zzelt.zzar(0, 1).zzav(appComponent.sharedVideoCallbacks).zzbjo();
        resultProvider = zzell.zzas(zzbzn.zzv(videoCallbacksProvider));
        appEventListenerProvider = zzell.zzas(zzbrk.zzs(networkProvider, (zzelx) zzdof.zzaul()));
        // zzar(1, 0): a single source and no set sources, so the set carries only
        // appEventListenerProvider. The touch set follows the same pattern.
        appEventListenersProvider = zzelt.zzar(1, 0).zzau(appEventListenerProvider).zzbjo();
        cookieProvider = zzell.zzas(zzbwq.zzq(appEventListenersProvider));
        playerProvider = zzell.zzas(zzbrd.zzm(clockProvider, appComponent.coreComponent.d));
        playerListenerProvider = zzbqt.zzg(contextProvider, (zzelx) zzdof.zzaul());
        playerListenersProvider = zzelt.zzar(2, 1).zzav(appComponent.sharedPlayerListeners).zzau(playerProvider).zzau(playerListenerProvider).zzbjo();
        eventSourceProvider = zzbtg.zzh(playerListenersProvider);
        touchProvider = zzell.zzas(zzbre.zzn(networkProvider, (zzelx) zzdof.zzaul()));
        touchListenersProvider = zzelt.zzar(1, 0).zzau(touchProvider).zzbjo();
        // The (zzelt) cast requires the zzbjo() result stored in touchListenersProvider to be a
        // zzelt, even though the field is declared as zzelx. The same holds for intentSetProvider
        // when navigationProvider is built.
        dispatchProvider = zzell.zzas(zzbtj.zzi(eventSourceProvider, (zzelt) touchListenersProvider, (zzelx) zzdof.zzaul()));
        // Like gmsListenersProvider, this is made directly with new from viewModule and
        // overlayControllerProvider, without zzell.zzas.
        intentListenersProvider = new zzbmu(viewModule, overlayControllerProvider);
        intentListenerSetProvider = zzell.zzas(zzbmh.zzc(requestProvider, (zzelx) zzdof.zzaul(), jsonProvider));
        intentSetProvider = zzelt.zzar(0, 3).zzav(appComponent.sharedIntentListeners).zzav(intentListenersProvider).zzav(intentListenerSetProvider).zzbjo();
        navigationProvider = zzell.zzas(zzbyt.zzj(appComponent.appContextProvider, (zzelt) intentSetProvider, requestConfig));
        assetProvider = zzell.zzas(zzbsq.zza(frameTracker, appComponent.appContextProvider, appComponent.coreComponent.l, requestConfig, appComponent.coreComponent.Y));
        // adLoaderProvider depends on assetProvider, and both of them are later passed to
        // rendererProvider.
        adLoaderProvider = zzell.zzas(zzbra.zza(eventDispatcher, appComponent.appContextProvider, assetProvider));
        cacheListenersProvider = zzelt.zzar(0, 1).zzav(appComponent.sharedCacheListeners).zzbjo();
        cacheProvider = zzell.zzas(zzbwn.zzp(cacheListenersProvider));
        // Must come last. Its thirteen inputs include renderProvider, overlayProvider,
        // adMetadataProvider, navigationProvider, requestProvider, adLoaderProvider,
        // viewabilityProvider, assetProvider and cacheProvider, all assigned above.
        rendererProvider = zzell.zzas(zzciw.zza(renderProvider, overlayProvider, appComponent.adStateProvider, adMetadataProvider, appComponent.eventReporterProvider, appComponent.coreComponent.d, navigationProvider, requestProvider, adLoaderProvider, viewabilityProvider, assetProvider, appComponent.coreComponent.z, cacheProvider));
    }

    /**
     * Builds a new zzcvw on every call from nine values. Eight come from this component's
     * providers and one from the parent's eventReporterProvider, each fetched with get() at call
     * time.
     */
    @Override
    public final zzcvw zzaer() {
        return new zzcvw(renderProvider.get(), adViewProvider.get(), overlayProvider.get(), csiProvider.get(), parentComponent.eventReporterProvider.get(), adMetadataProvider.get(), resultProvider.get(), cookieProvider.get(), dispatchProvider.get());
    }

    /**
     * Same nine arguments in the same order as zzaer. Only the constructed class differs, here
     * zzcvq.
     */
    @Override
    public final zzcvq zzaes() {
        return new zzcvq(renderProvider.get(), adViewProvider.get(), overlayProvider.get(), csiProvider.get(), parentComponent.eventReporterProvider.get(), adMetadataProvider.get(), resultProvider.get(), cookieProvider.get(), dispatchProvider.get());
    }

    /**
     * Builds a zzbnc on every call through zzbnb.zza. It mixes fresh reads of requestModule and
     * viewModule with provider values and parent state.
     */
    @Override
    public final zzbnc zzafn() {
        // zzbpw.zzd and zzbpy.zzf are each called twice on requestModule: zzbpw.zzd for zzbpg and
        // again inside zzbsp, and zzbpy.zzf for zzbpg and again inside zzbmt. viewModule.zzahg()
        // goes through zzelu.zza with a message against returning null from a non-@Nullable
        // method, while the other viewModule values are passed on as returned.
        return zzbnb.zza(new zzbpg(zzbpy.zzf(requestModule), zzbpw.zzd(requestModule), viewabilityProvider.get(), csiProvider.get(), parentComponent.appState.zzakd(), new zzbsp(zzbpw.zzd(requestModule), zzbpv.zzb(requestModule)), clockProvider.get()), zzbms.zza(viewModule), viewModule.zzahe(), zzelu.zza(viewModule.zzahg(), "Cannot return null from a non-@Nullable @Provides method"), viewModule.zzahh(), viewModule.zzahi(), viewModule.zzahj(), new zzbmt(parentComponent.coreComponent.T.get(), zzbpy.zzf(requestModule)));
    }

    /**
     * Returns the value of viewabilityProvider, whose listener set merges four sources in the
     * constructor.
     */
    @Override
    public final zzbto zzaem() {
        return viewabilityProvider.get();
    }

    /**
     * Returns the value of overlayProvider, which is also an input to requestParamsProvider and
     * rendererProvider.
     */
    @Override
    public final zzbtu zzaen() {
        return overlayProvider.get();
    }

    /**
     * Returns the value of renderProvider, built from the merged interstitial listener set.
     */
    @Override
    public final zzbst zzaeo() {
        return renderProvider.get();
    }

    /**
     * Returns the value of adViewProvider, which also feeds overlayControllerProvider.
     */
    @Override
    public final zzbtl zzaep() {
        return adViewProvider.get();
    }

    /**
     * rewardManagerProvider is read only here.
     */
    @Override
    public final zzbyw zzaeq() {
        return rewardManagerProvider.get();
    }

    /**
     * rendererProvider is read only here. It is the provider assigned last in the constructor.
     */
    @Override
    public final zzcij zzafo() {
        return rendererProvider.get();
    }
}
