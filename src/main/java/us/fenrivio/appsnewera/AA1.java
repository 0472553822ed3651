/*
 * Supplies a wallpaper service whose engine adds no behaviour beyond the base
 * WallpaperService.Engine.
 */
package us.fenrivio.appsnewera;

import android.service.wallpaper.WallpaperService;

public class AA1 extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
    return new WallpaperEngine();

    }
    class WallpaperEngine extends WallpaperService.Engine{
        public WallpaperEngine() {
            super();
        }
    }
}
