/*
 * Hosts one PreviewSurfaceView and picks a camera preview size. It centres the surface at that
 * size's aspect ratio and runs the preview across the surface's lifetime. setCamera or
 * attachCamera supplies the supported sizes, and each measure pass re-picks previewSize and
 * reports it. surfaceCreated binds the holder, surfaceChanged applies the size and starts the
 * preview, and surfaceDestroyed stops it.
 */
package com.garlerix.howoldcam;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

class CameraPreviewLayout extends ViewGroup
	implements
		SurfaceHolder.Callback
	{
		private final String tag = "Preview";
		
		/**
		 * The last size picked. While it is null, onLayout fills the full bounds; surfaceChanged
		 * reads it without a null check.
		 */
		Camera.Size previewSize;
	    /**
	     * Raw list of Camera.Size from the last non-null camera. While it is null, onMeasure picks
	     * no size.
	     */
	    List supportedSizes;
		private boolean ready = false;
		
		Camera camera;
		SurfaceHolder holder;
		PreviewSurfaceView surfaceView;
		PreviewCallbacks callback = null;
		
		CameraPreviewLayout(Context context, PreviewCallbacks paramCallbacks)
		{
			super(context);
			callback = paramCallbacks;

	        surfaceView = new PreviewSurfaceView( context );
			addView( surfaceView );
			
			holder = surfaceView.getHolder();
			holder.addCallback( this );
			holder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS );
		}
		
		/**
		 * A null camera only clears the field, so supportedSizes and previewSize keep their old
		 * values. requestLayout makes the next measure pass pick from the new list.
		 */
		public void setCamera( Camera paramCamera )
		{
			camera = paramCamera;
			if( camera != null )
			{
			    Camera.Parameters parameters = camera.getParameters();
			    supportedSizes = parameters.getSupportedPreviewSizes();
			    
				requestLayout();
			}
		}
		
		private final int defaultValue = 0;
		private final int altValue = 1;
		
		/**
		 * Expects a non-null camera. It binds the camera to the holder right away, then applies a
		 * size picked for the last measured width and height.
		 */
		public void attachCamera( Camera paramCamera )
		{
		    setCamera(paramCamera);		    
			
		    try {
		        paramCamera.setPreviewDisplay(holder);
		    } catch (IOException e) {
		        Log.e("Preview", "IOException caused by setPreviewDisplay()", e);
		    }
		   
		    Camera.Parameters params = paramCamera.getParameters();
		    // Chosen here from this camera's sizes, because the measure pass that requestLayout
		    // starts comes later.
		    previewSize = chooseOptimalSize( supportedSizes, getMeasuredWidth(), getMeasuredHeight() );
		    params.setPreviewSize(previewSize.width, previewSize.height);
		    requestLayout();
		    paramCamera.setParameters(params);   
		}
		
		/**
		 * Takes the size the parent allows, then re-picks previewSize and reports it on every
		 * pass. The callback can therefore run several times per layout.
		 */
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			int width = resolveSize( getSuggestedMinimumWidth(), widthMeasureSpec );
			int height = resolveSize( getSuggestedMinimumHeight(), heightMeasureSpec );
			setMeasuredDimension( width, height );
		
			if( supportedSizes != null )
	        {
				previewSize = chooseOptimalSize( supportedSizes, width, height );
				callback.onPreviewSizeChanged( previewSize, width, height );
	        }
			
		}
		
		/**
		 * Lays out only the first child, and only when the bounds changed. The cross-multiplied
		 * test compares aspect ratios without dividing. Example: bounds 1080x1920 with a 640x480
		 * preview give 518400, which is not above 1228800. The child then gets height 480*1080/640
		 * = 810 and spans y 555 to 1365.
		 */
		protected void onLayout(boolean changed, int l, int t, int r, int b)
		{
			if( changed  &&  getChildCount() > 0 )
			{
				final View child = getChildAt( 0 );

				final int width = r - l;
				final int height = b - t;

				int previewWidth = width;
				int previewHeight = height;
				if( previewSize != null )
				{
					previewWidth = previewSize.width;
					previewHeight = previewSize.height;
				}
									
				// Center the child SurfaceView within the parent.
			    if( width * previewHeight > height * previewWidth )
				{
					final int scaledChildWidth = previewWidth * height / previewHeight;
					child.layout(( width - scaledChildWidth ) / 2, 0, ( width + scaledChildWidth) / 2, height );
				} else      {    
					final int scaledChildHeight = previewHeight * width / previewWidth;
					child.layout( 0, ( height - scaledChildHeight ) / 2, width, ( height + scaledChildHeight ) / 2 );
				}	
			}
		}
		
		@Override
		public void surfaceCreated( SurfaceHolder paramSurfaceHolder )
		{
		    // The Surface has been created, tell the camera where to draw.
		    Log.d( "DBG", "surfaceCreated()" );
		    
		    try
		    {			
		        if( camera != null )
		        {
                   camera.setPreviewDisplay( paramSurfaceHolder ); 
				   // Calls onPreviewUpdate once, on the first frame after startPreview runs in
				   // surfaceChanged.
				   camera.setOneShotPreviewCallback( new PreviewOneShotCallback(this) );
		        } 	
				
				// SurfaceView skips its own onDraw by default; clearing this flag lets it draw.
				surfaceView.setWillNotDraw( false );
						
	        } catch( IOException e )
			{		        
				Log.e( tag, "IOException caused by setPreviewDisplay()", e ); 
			}
		}
		
		@Override
		public void surfaceDestroyed( SurfaceHolder paramSurfaceHolder )
		{
		    // Surface will be destroyed when we return, so stop the preview
			if( camera != null )
			{ 		
				camera.stopPreview();		
			}
		}
			  
		/**
		 * First keeps sizes within 0.1 of the target width/height ratio and picks the one whose
		 * height is nearest; if none fit, it ignores ratio. Strict < keeps the earliest size on
		 * ties. Example for 1280x720: 1920x1080 (diff 360) and 1280x720 (diff 0) fit, 640x480 is
		 * skipped, and 1280x720 wins. A null or empty list returns null.
		 */
		private Camera.Size chooseOptimalSize( final List supportedSizes, final int width, final int height )
	    {
	        final double ASPECT_TOLERANCE = 0.1;
	        double targetRatio = (double) width / height;
	        if( supportedSizes == null ) return null;

	        Camera.Size optimalSize = null;
	        double minDiff = Double.MAX_VALUE;

	        // Try to find an size match aspect ratio and size
	        for (Camera.Size localSize : (List<Camera.Size>) supportedSizes) {	        	
	            double ratio = (double) localSize.width / localSize.height;
	            if( Math.abs( ratio - targetRatio ) > ASPECT_TOLERANCE ) continue;
	            if( Math.abs( localSize.height - height ) < minDiff )
	            {
	                optimalSize = localSize;
	                minDiff = Math.abs( localSize.height - height );
	            }
	        }

	        if( optimalSize == null )
	        {
	            // Cannot find size match aspect ratio, ignore the requirement
	            minDiff = Double.MAX_VALUE;
	            for( Camera.Size localSize : (List<Camera.Size>) supportedSizes )
	            {
	                if(Math.abs( localSize.height - height ) < minDiff )
	                {
	                    optimalSize = localSize;
	                    minDiff = Math.abs( localSize.height - height );
	                }
	            }
	        }
	        return optimalSize;  
	    }
		
		@Override
		public void surfaceChanged( SurfaceHolder paramSurfaceHolder, int format, int width, int height )
		{
		    // Now that the size is known, set up the camera parameters and begin
		    if( camera != null )
			{			 
			    Camera.Parameters parameters = camera.getParameters();
			    // Uses the previewSize picked at measure time, not the width and height passed in.
			    // The parameters are set before startPreview so the preview starts at this size.
			    parameters.setPreviewSize( previewSize.width, previewSize.height );
		
				requestLayout();
		
			    camera.setParameters( parameters );
			
			    camera.startPreview();

			    callback.onSurfaceChanged( paramSurfaceHolder, format, width, height );
			}			
		}
	
}
