// Stand-in for the wallet app's own server, which can't be had here. It answers the calls that the
// app makes: POSTs with a JSON body under /Class/, GETs under /index.php/ and the socket.io stream
// of the exchange, keeping its state in memory, loaded from data.json. It listens on a free local
// port and prints "port=N" first; run.sh starts it and points the app at it.
'use strict';

const fs = require('fs');
const http = require('http');
const path = require('path');
const { Server } = require('socket.io');

const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
let nextOrderId = Math.max(0, ...data.orders.map((o) => Number(o.id))) + 1;

const f8 = (n) => Number(n).toFixed(8);
const f2 = (n) => Number(n).toFixed(2);
// Local time as the data file writes it, "2026-12-16 09:10:00".
const now = () => { const d = new Date(); d.setMinutes(d.getMinutes() - d.getTimezoneOffset()); return d.toISOString().slice(0, 19).replace('T', ' '); };
const newestFirst = (a, b) => Date.parse(b.createDate) - Date.parse(a.createDate) || Number(b.id) - Number(a.id);
const refuse = (msg) => ({ success: 0, msg });

// A positive amount sent as plain decimal text ("0.00001", not "1.0E-5" or "0,00001"), or NaN.
function positive(value) {
  const n = Number(value);
  return /^[0-9.]+$/.test(value) && n > 0 ? n : NaN;
}

function orderRow(o) {
  const total = o.volume * o.bid_price_btc;
  return {
    id: o.id, register_id: o.register_id, type: o.type, volume: f8(o.volume), bid_price_btc: f8(o.bid_price_btc),
    total_btc: f8(total), fees_btc: f8(total * data.fees.trade / 100), fee_rate: String(data.fees.trade),
    status: o.status || 'open', createDate: o.createDate,
  };
}

function lastRate() {
  const trades = [...data.trades].sort(newestFirst);
  const price = (type) => (trades.find((t) => !type || t.type === type) || { bid_price_btc: 0 }).bid_price_btc;
  const prices = (type) => data.orders.filter((o) => o.type === type).map((o) => o.bid_price_btc);
  const asks = prices('sell');
  const bids = prices('buy');
  const dayStart = trades.length ? Date.parse(trades[0].createDate) - 24 * 3600 * 1000 : 0;
  const day = trades.filter((t) => Date.parse(t.createDate) > dayStart);
  const dayPrices = day.map((t) => t.bid_price_btc);
  return {
    last_bid: f8(price('buy')), last_ask: f8(price('sell')), last_trade: f8(price()),
    low_ask: f8(asks.length ? Math.min(...asks) : 0),
    high_bid: f8(bids.length ? Math.max(...bids) : 0),
    day_max_rate: f8(dayPrices.length ? Math.max(...dayPrices) : 0),
    day_min_rate: f8(dayPrices.length ? Math.min(...dayPrices) : 0),
    day_ttl_volume: f8(day.reduce((sum, t) => sum + t.volume, 0)),
  };
}

function orderBook() {
  const side = (type, order) => data.orders.filter((o) => o.type === type)
    .sort((a, b) => order * (a.bid_price_btc - b.bid_price_btc))
    .map((o) => { const r = orderRow(o); return { volume: r.volume, bid_price_btc: r.bid_price_btc, type: r.type, total_btc: r.total_btc }; });
  return { buyData: side('buy', -1), sellData: side('sell', 1) };
}

// What a user has in open orders: BTC held by buys (with the fee) and TRC held by sells.
function balance(id) {
  const wallet = data.users[id].wallet;
  const mine = data.orders.filter((o) => o.register_id === id);
  const uncBtc = mine.filter((o) => o.type === 'buy')
    .reduce((sum, o) => sum + o.volume * o.bid_price_btc * (1 + data.fees.trade / 100), 0);
  const uncTrc = mine.filter((o) => o.type === 'sell').reduce((sum, o) => sum + o.volume, 0);
  return { btc: wallet.btc_amount, trc: wallet.amount, uncBtc, uncTrc, avlBtc: wallet.btc_amount - uncBtc, avlTrc: wallet.amount - uncTrc };
}

// The user's record; an unknown id ends the call with a refusal.
function user(id) {
  const u = data.users[id];
  if (!u) throw refuse('User not found');
  return u;
}

// Takes `amount` out of one wallet field and adds `credit` to another (if named), refusing a
// short balance or an amount that is not a positive number.
function move(body, from, amount, to, credit, msg) {
  const w = user(body.trs_id1).wallet;
  if (Number.isNaN(amount) || Number.isNaN(credit)) return refuse('Enter a valid amount');
  if (amount > w[from] + 1e-9) return refuse('Insufficient balance');
  w[from] -= amount;
  if (to) w[to] += credit;
  return { success: 1, msg };
}

function invest(body, from, amount, usd) {
  const reply = move(body, from, amount, null, usd, 'Invested successfully');
  if (reply.success === 1) {
    const w = data.users[body.trs_id1].wallet;
    w.TotalInvestment += usd;
    w.ActiveInvestment += usd;
  }
  return reply;
}

function send(body, from) {
  if (!body.address) return refuse('Enter the receiver address');
  const fee = Number(body.fee) || 0;
  return move(body, from, positive(body.amount) + fee, null, 0, 'Sent successfully');
}

const posts = {
  'AllUserDetails.php': (b) => {
    const u = data.users[b.RegisterId];
    return u ? { status: 1, msg: 'Success', info: u.profile } : { status: 0, msg: 'User not found' };
  },
  'WalletAmount.php': (b) => {
    const u = user(b.RegisterId);
    const w = u.wallet;
    return {
      success: 1, msg: 'Success',
      info: {
        register_id: b.RegisterId, amount: f8(w.amount), inr_amount: f2(w.inr_amount), btc_amount: f8(w.btc_amount),
        eth_amount: f8(w.eth_amount), lending_amount: f2(w.lending_amount), coin_address: u.profile.coin_address,
        bitcoin_address: w.bitcoin_address, eth_address: w.eth_address,
        TotalInvestment: f2(w.TotalInvestment), ActiveInvestment: f2(w.ActiveInvestment),
        TotalCapitalReleased: f2(w.TotalCapitalReleased), TotalEarned: f2(w.TotalEarned),
        BTCFees: String(data.fees.btc), TRCFees: String(data.fees.trc), TransferFees: String(data.fees.transfer),
      },
    };
  },
  'AllRateUpdate.php': () => ({ success: 1, msg: 'Success', info: data.rates }),
  'UpdateLogout.php': (b) => {
    const u = user(b.RegisterId);
    u.profile.logged_out = now();
    return { success: 1, msg: 'Logged out' };
  },
  'TransferWalletTransaction.php': (b) => move(b, 'lending_amount', positive(b.transfer_amount), 'amount',
    positive(b.transfer_trcamount), 'Transferred successfully'),
  'TransferWalletTransactionETH.php': (b) => move(b, 'eth_amount', positive(b.transfer_amount), 'amount',
    positive(b.transfer_trcamount), 'Transferred successfully'),
  'LendTransaction.php': (b) => invest(b, 'amount', positive(b.tr_amount), positive(b.lend_amount)),
  'ReinvestTransaction.php': (b) => invest(b, 'lending_amount', positive(b.lend_amount), positive(b.lend_amount)),
  'BTCTransaction.php': (b) => send(b, 'btc_amount'),
  'TRSTransaction.php': (b) => send(b, 'amount'),
  'BuySellOrder.php': (b) => {
    user(b.regId);
    const units = positive(b.units);
    const rate = positive(b.rate);
    if (Number.isNaN(units) || Number.isNaN(rate)) return refuse('Enter valid units and rate');
    if (b.type !== 'buy' && b.type !== 'sell') return refuse('Unknown order type');
    const bal = balance(b.regId);
    const needed = b.type === 'buy' ? units * rate * (1 + data.fees.trade / 100) : units;
    if (needed > (b.type === 'buy' ? bal.avlBtc : bal.avlTrc) + 1e-9) return refuse('Insufficient balance');
    data.orders.push({ id: String(nextOrderId++), register_id: b.regId, type: b.type, volume: units, bid_price_btc: rate, createDate: now() });
    broadcast();
    return { success: 1, msg: 'Order placed successfully' };
  },
  'cancel_my_order.php': (b) => {
    const i = data.orders.findIndex((o) => o.id === String(b.order_id));
    if (i < 0) return refuse('Order not found');
    data.orders.splice(i, 1);
    broadcast();
    return { success: 1, msg: 'Order cancelled successfully' };
  },
};

const gets = {
  closedTradeHistory: () => ({ data: [...data.trades].sort(newestFirst).map((t) => ({ ...orderRow(t), status: 'closed' })) }),
  myOrders: (id) => ({
    open: data.orders.filter((o) => o.register_id === id).sort(newestFirst).map(orderRow),
    closed: data.trades.filter((t) => t.register_id === id).sort(newestFirst).map((t) => ({ ...orderRow(t), status: 'closed' })),
  }),
  myBal: (id) => {
    user(id);
    const bal = balance(id);
    const trcInBtc = bal.trc * Number(lastRate().last_trade);
    return {
      avl_btc: f8(bal.avlBtc), unc_btc: f8(bal.uncBtc), btc: f8(bal.btc),
      avl_taurus: f8(bal.avlTrc), unc_taurus: f8(bal.uncTrc), taurus: f8(bal.trc),
      taurus2btc: f8(trcInBtc), estimated_btc: f8(bal.btc + trcInBtc), trade_fees: String(data.fees.trade),
    };
  },
};

function route(method, url, body) {
  const post = url.match(/^\/Class\/([^/?]+)$/);
  if (method === 'POST' && post && posts[post[1]]) return posts[post[1]](body);
  const get = url.match(/^\/index\.php\/(\w+)(?:\/([^/?]+))?$/);
  if (method === 'GET' && get && gets[get[1]]) return gets[get[1]](decodeURIComponent(get[2] || ''));
  return null;
}

const server = http.createServer((req, res) => {
  let text = '';
  req.on('data', (chunk) => { text += chunk; });
  req.on('end', () => {
    let status = 200;
    let reply;
    try {
      reply = route(req.method, req.url, text ? JSON.parse(text) : {});
      if (reply === null) {
        status = 404;
        reply = refuse('Not found');
      }
    } catch (e) {
      if (e instanceof Error) {
        status = 400;
        reply = refuse(e.message);
      } else {
        reply = e; // a refusal thrown by user()
      }
    }
    res.writeHead(status, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(reply));
  });
});

const io = new Server(server);
function broadcast(to = io) {
  to.emit('GetBuySellOrder', { data: orderBook() });
  to.emit('GetLastRate', { data: lastRate() });
}
io.on('connection', (socket) => broadcast(socket));

server.listen(0, '127.0.0.1', () => console.log(`port=${server.address().port}`));
