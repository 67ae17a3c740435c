/*
 * Animates a fling or catch-up scroll by reporting integer pixel steps to an
 * OnAccelerateMoveListener, with each step slowed by a constant deceleration. A caller sets the
 * distance with setTargetMoveLen, may bracket the gesture with onMoveStart and onMoveEnd to
 * measure its duration, then calls startAcceleration. initAccelerationPara derives the starting
 * speed and deceleration from the distance and the duration. The runnable, posted on the Handler
 * of the constructing thread, then advances one step per run. Without a measured duration the
 * motion is capped at the target length; with one, it runs until the speed reaches zero.
 */
package com.vellatro.uilib;

import android.os.Handler;

public class Accelerator
{
	/**
	 * 阻力系数
	 */
	private float KResistanceValue = 0.2f;

	/**
	 * 最小的加速度
	 */
	private int KMinAccelerateSpeed = 10;

	/**
	 *加速器定时器时间(每5ms进行一次加速操作)
	 */
	private int KAccelerateTimerTime = 5;

	/**
	 * 默认的速度步伐
	 */
	private int KFixLenAccelerateStepTime = 20;

	/**
	 * 加速器handler
	 */
	private Handler mAcceleratorHandler = new Handler();

	/**
	 * 加速器runnable
	 */
	private Runnable mAcceleratorRunnable = new Runnable()
	{

		@Override
		public void run()
		{
			// The stopped flag turns into a no-op the one extra run that is still posted after the
			// overshoot branch below stops the motion. A null listener also ends the loop, since
			// nothing reposts.
			if(mOnAccelerateMoveListener != null && !mIsAcceleratorStopped)
			{
				// Fixed-length motion is already at or past the target, so it stops and reports
				// the signed remainder, which is zero or negative here.
				if(!mIsTargetMoveLenExpandable && mMovedLen >= mTargetMoveLen)
				{
					stopAcceleration();
					long realMoveLen = mTargetMoveLen - mMovedLen ;
					realMoveLen = mIsMoveForward? realMoveLen : -realMoveLen;
					mOnAccelerateMoveListener.OnAccelerateMove((int)realMoveLen);
				}
				else if((mIsCurrentMoveSpeedInitialized && mCurrentMoveSpeed <= 0))
				{
					stopAcceleration();
					long realLen = 0;
					if(!mIsTargetMoveLenExpandable)
					{
						realLen = mTargetMoveLen - mMovedLen;
						realLen = mIsMoveForward? realLen : -realLen;
					}
					mOnAccelerateMoveListener.OnAccelerateMove((int)realLen);
				}
				else
				{
					// One step's displacement in thousandths of a pixel, s = v*t - a*t*t/2, with t
					// the step time. Example: target 500 with no duration gives t=100, a=0.2 and
					// v=1000, so 100000 - 1000 = 99000, which is 99 px.
					long realMoveLen = (long)(mCurrentMoveSpeed * mCurrentAccelerateStepTime - mResistanceAccelerateSpeed * mCurrentAccelerateStepTime * mCurrentAccelerateStepTime / 2.0F);
					long movedLen = mMovedLen * 1000 + realMoveLen;
					// On overshoot it reports exactly what remains and stops, so the reported
					// steps add up to the target.
					if(!mIsTargetMoveLenExpandable && movedLen >= mTargetMoveLen * 1000)
					{
						realMoveLen = (mTargetMoveLen - mMovedLen) * 1000;
						mMovedLen = mTargetMoveLen;
						stopAcceleration();
					}
					else
					{
						// The fraction below one pixel is dropped here and is not carried into
						// later steps.
						mMovedLen = (int) (movedLen / 1000);
					}
					int lastLen = (int) (realMoveLen / 1000);
					lastLen = mIsMoveForward? lastLen : -lastLen;
					mOnAccelerateMoveListener.OnAccelerateMove(lastLen);
					if(!mIsCurrentMoveSpeedInitialized)
					{
						mIsCurrentMoveSpeedInitialized = true;
					}
					// Speed falls by a*t each step; in the example it goes from 1000 to 1000 -
					// 0.2*100 = 980.
					mCurrentMoveSpeed = (int)(mCurrentMoveSpeed - mResistanceAccelerateSpeed * mCurrentAccelerateStepTime);

					//预测下次位移
					if(mIsTargetMoveLenExpandable)
					{
						//目标距离可扩展,无需每次都判断小于目标距离
						mAcceleratorHandler.post(mAcceleratorRunnable);
					}
					else
					{
						long nextTimeDrift = (long)(mCurrentMoveSpeed * mCurrentAccelerateStepTime - mResistanceAccelerateSpeed * mCurrentAccelerateStepTime * mCurrentAccelerateStepTime / 2.0F);
						// If the next step would reach the target, it runs at once instead of
						// after the 5 ms delay. In the example, 99000 + 97000 < 500000, so the
						// delay applies.
						if(mMovedLen * 1000 + nextTimeDrift >= mTargetMoveLen * 1000 )
						{
							mAcceleratorHandler.post(mAcceleratorRunnable);
						}
						else
						{
							mAcceleratorHandler.postDelayed(mAcceleratorRunnable, KAccelerateTimerTime);
						}
					}
				}
			}
		}
	};

	/**
	 * 加速器定时器时间step(单位:ms)
	 */
	private int mCurrentAccelerateStepTime;

	/**
	 * 总时长(单位:ms)
	 */
	private long mMovedTotalTime;

	/**
	 * 移动的最终时间
	 */
	private long mMoveEndTime;
	/**
	 * 移动的开始时间
	 */
	private long mMoveBeginTime;

	/**
	 * 阻力加速度
	 */
	private float mResistanceAccelerateSpeed;

	/**
	 * 当前移动速度(单位:像素每s)
	 */
	private int mCurrentMoveSpeed;

	/**
	 * 是否向前
	 */
	private boolean mIsMoveForward;

	/**
	 * 加速器是否停止
	 */
	private boolean mIsAcceleratorStopped;

	/**
	 * 目标移动距离
	 */
	private int mTargetMoveLen;

	/**
	 * 目标业已移动的距离
	 */
	private int mMovedLen;

	/**
	 * 目标距离是否可扩展
	 */
	private boolean mIsTargetMoveLenExpandable;

	/**
	 * 是否当前移动速度已经初始化完成
	 */
	private boolean mIsCurrentMoveSpeedInitialized;

	/**
	 * 加速移动接口
	 * 主要是实现加速移动效果
	 */
	private OnAccelerateMoveListener mOnAccelerateMoveListener;

	public Accelerator()
	{
		initAccelerator();
	}

	/**
	 * Starts in the stopped state, moving forward, with a 20 ms step.
	 */
	private void initAccelerator()
	{
		mResistanceAccelerateSpeed = 0.1f;
		mCurrentAccelerateStepTime = KFixLenAccelerateStepTime;
		mIsMoveForward = true;
		mIsAcceleratorStopped = true;
	}

	/**
	 * 设置加速移动监听接口
	 * @param onAccelerateMoveListener
	 */
	public void setOnAccelerateMoveListener(
			OnAccelerateMoveListener onAccelerateMoveListener) {
		mOnAccelerateMoveListener = onAccelerateMoveListener;
	}

	/**
	 * 移动开始
	 */
	public void onMoveStart()
	{
		mMoveBeginTime = System.currentTimeMillis();
	}

	/**
	 * 移动结束
	 */
	public void onMoveEnd()
	{
		// Needs onMoveStart first; the difference is the gesture duration in ms that
		// initAccelerationPara uses.
		mMoveEndTime = System.currentTimeMillis();
		mMovedTotalTime = mMoveEndTime - mMoveBeginTime;
	}

	/**
	 * 设置移动目标距离
	 * 当前移动
	 * @param targetMoveLen
	 * @return
	 */
	public boolean setTargetMoveLen(int targetMoveLen)
	{
		// Zero is rejected with false and keeps the previous target. A negative value stores its
		// magnitude and sets the backward direction.
		if(targetMoveLen != 0)
		{
			mTargetMoveLen = targetMoveLen;
			if(targetMoveLen > 0)
			{
				mIsMoveForward = true;
			}
			else
			{
				mIsMoveForward = false;
				mTargetMoveLen = Math.abs(targetMoveLen);
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 是否有加速效果
	 * 速度高于最小速度的才有加速效果
	 * @return
	 */
	public boolean isHasAccelerateSpeed()
	{
		// Initial acceleration is 2*s*1000/t*t in integer arithmetic. For 300 px over 200 ms,
		// 600000/40000 = 15 passes the threshold of 10; over 300 ms the result is 6 and fails.
		if(mTargetMoveLen != 0 && mMovedTotalTime != 0)
		{
			long accelerateSpeed = Math.abs(mTargetMoveLen * 1000) * 2;
			accelerateSpeed = accelerateSpeed / (mMovedTotalTime * mMovedTotalTime);
			if((int)accelerateSpeed >= KMinAccelerateSpeed)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}

	}

	/**
	 * 加速器是否在运行
	 * @return
	 */
	public boolean isRunning()
	{
		return !mIsAcceleratorStopped;
	}

	/**
	 * 开启加速
	 */
	public void startAcceleration()
	{
		initAccelerationPara();
		// Pending runs are removed first so that only one runnable stays queued.
		mAcceleratorHandler.removeCallbacks(mAcceleratorRunnable);
		if(mIsTargetMoveLenExpandable)
		{
			mAcceleratorHandler.post(mAcceleratorRunnable);
		}
		else
		{
			mAcceleratorHandler.postDelayed(mAcceleratorRunnable, KAccelerateTimerTime);
		}
	}

	/**
	 * 停止加速
	 */
	public void stopAcceleration()
	{
		mIsAcceleratorStopped = true;
		// Clearing the duration means a later start without a new onMoveStart/onMoveEnd pair runs
		// in fixed-length mode.
		mMovedTotalTime = 0;
		mAcceleratorHandler.removeCallbacks(mAcceleratorRunnable);
	}

	/**
	 * 初始化加速参数
	 */
	private void initAccelerationPara()
	{
		// With a zero target nothing is reset, and the runnable posted afterwards acts on the
		// previous state.
		if(mTargetMoveLen != 0 && mMovedTotalTime >= 0)
		{
			mIsAcceleratorStopped = true;
			mAcceleratorHandler.removeCallbacks(mAcceleratorRunnable);
			mIsTargetMoveLenExpandable = false;
			mResistanceAccelerateSpeed = 0;
			mCurrentMoveSpeed = 0;
			mMovedLen = 0;

			//如果总时长为0,则每次都是追赶附加移动距离而进行追赶运动
			if(mMovedTotalTime == 0)
			{
				// With no measured duration, the motion is treated as covering the target in 1000
				// ms with 100 ms steps and is capped at the target.
				mCurrentAccelerateStepTime = KFixLenAccelerateStepTime * 5;
				mMovedTotalTime = 1000;
			}
			else
			{
				// With a measured duration, the target may be passed, and the motion runs until
				// the speed reaches zero.
				mIsTargetMoveLenExpandable = true;
			}

			//v = vo + a * t   s = vo * t + 1/2 * a * t *t
			//vo=2s/t  v=2s/t - a*t

			float accelerateSpeed = Math.abs(mTargetMoveLen) * 1000 * 2L;
			accelerateSpeed = accelerateSpeed / (mMovedTotalTime * mMovedTotalTime);
			// Deceleration is 20% of the derived acceleration, and the start speed is a*T, which
			// equals 2s/T. Example: 500 px with T=1000 gives a=1.0, deceleration 0.2 and speed
			// 1000.
			mResistanceAccelerateSpeed = KResistanceValue * accelerateSpeed;
			mCurrentMoveSpeed = (int)(accelerateSpeed * mMovedTotalTime);
			mIsAcceleratorStopped = false;
			mIsCurrentMoveSpeedInitialized = false;//加速移动速度还未初始化
		}
	}



	/**
	 * 加速移动接口
	 *
	 */
	public interface OnAccelerateMoveListener
	{
		/**
		 * 加速移动监听接口
		 * 每次移动量根据加速器加速度等参数计算得出
		 * @param eachMoveLen
		 */
		public void OnAccelerateMove(int eachMoveLen);
	}
}
